/*
 * Request body that pairs the basic physique input with the questionnaire scores;
 * PatientApi.updateCorporeityNew posts it as the JSON body. Callers fill it through the two
 * setters before making the call. There are no getters, so only Gson reads the fields, turning
 * each one into a JSON key. The nested question class holds one int per item, and each keeps 0
 * until its setter runs.
 */
package cn.jaldenia.doctor.bean.physique;

/**
 * 体质辨识: 基本信息与老年人中医药健康管理问卷的答案
 */
public class AddCorporeityNewInput {

    /**
     * Basic information part. It stays null unless setCorporeityInput is called, and Gson then
     * leaves the key out of the body by default.
     */
    private AddPhysiqueInput CorporeityInput;
    /**
     * The field name is the JSON key Gson writes, so renaming it changes the request.
     */
    private LnrtzQuestion LNRTZQuestion;

    /**
     * Stores the given object itself, so later changes to that object still appear when the
     * request is serialized.
     */
    public void setCorporeityInput(AddPhysiqueInput corporeityInput) {
        CorporeityInput = corporeityInput;
    }

    public void setLNRTZQuestion(LnrtzQuestion LNRTZQuestion) {
        this.LNRTZQuestion = LNRTZQuestion;
    }

    /** 问卷答案: 每题的分值 */
    public static class LnrtzQuestion {
        /**
         * Each field holds one question's score as a primitive int. An item whose setter never ran
         * is still sent, as 0, rather than left out. The field names are the JSON keys Gson
         * writes, so renaming one changes the request.
         */
        private int Bnh;
        private int Bslt;
        private int Bxls;
        private int Dbgz;
        private int Fbfd;
        private int Gdsl;
        private int Jbj;
        private int Jlcf;
        private int Kkkc;
        private int Kkyz;
        private int Kzkn;
        private int Mbbbyn;
        private int Msha;
        private int Pfkcg;
        private int Pfryxmz;
        private int Pfsz;
        private int Pfyzjh;
        private int Qzyb;
        private int Rygm;
        private int Ryhgm;
        private int Rypf;
        private int Ryqd;
        private int Shwl;
        private int Sjfl;
        private int Stcz;
        private int Sthn;
        private int Sxjmyz;
        private int Wwpl;
        private int Xqbyk;
        private int Yjgs;
        private int Ysjz;
        private int Yygdhp;
        private int Ztmm;

        /**
         * Like every setter in this class, it stores the value without checking it, so negative or
         * out-of-range scores are sent as given.
         */
        public void setBnh(int bnh) {
            Bnh = bnh;
        }

        public void setBslt(int bslt) {
            Bslt = bslt;
        }

        public void setBxls(int bxls) {
            Bxls = bxls;
        }

        public void setDbgz(int dbgz) {
            Dbgz = dbgz;
        }

        public void setFbfd(int fbfd) {
            Fbfd = fbfd;
        }

        public void setGdsl(int gdsl) {
            Gdsl = gdsl;
        }

        public void setJbj(int jbj) {
            Jbj = jbj;
        }

        public void setJlcf(int jlcf) {
            Jlcf = jlcf;
        }

        public void setKkkc(int kkkc) {
            Kkkc = kkkc;
        }

        public void setKkyz(int kkyz) {
            Kkyz = kkyz;
        }

        public void setKzkn(int kzkn) {
            Kzkn = kzkn;
        }

        public void setMbbbyn(int mbbbyn) {
            Mbbbyn = mbbbyn;
        }

        public void setMsha(int msha) {
            Msha = msha;
        }

        public void setPfkcg(int pfkcg) {
            Pfkcg = pfkcg;
        }

        public void setPfryxmz(int pfryxmz) {
            Pfryxmz = pfryxmz;
        }

        public void setPfsz(int pfsz) {
            Pfsz = pfsz;
        }

        public void setPfyzjh(int pfyzjh) {
            Pfyzjh = pfyzjh;
        }

        public void setQzyb(int qzyb) {
            Qzyb = qzyb;
        }

        public void setRygm(int rygm) {
            Rygm = rygm;
        }

        public void setRyhgm(int ryhgm) {
            Ryhgm = ryhgm;
        }

        public void setRypf(int rypf) {
            Rypf = rypf;
        }

        public void setRyqd(int ryqd) {
            Ryqd = ryqd;
        }

        public void setShwl(int shwl) {
            Shwl = shwl;
        }

        public void setSjfl(int sjfl) {
            Sjfl = sjfl;
        }

        public void setStcz(int stcz) {
            Stcz = stcz;
        }

        public void setSthn(int sthn) {
            Sthn = sthn;
        }

        public void setSxjmyz(int sxjmyz) {
            Sxjmyz = sxjmyz;
        }

        public void setWwpl(int wwpl) {
            Wwpl = wwpl;
        }

        public void setXqbyk(int xqbyk) {
            Xqbyk = xqbyk;
        }

        public void setYjgs(int yjgs) {
            Yjgs = yjgs;
        }

        public void setYsjz(int ysjz) {
            Ysjz = ysjz;
        }

        public void setYygdhp(int yygdhp) {
            Yygdhp = yygdhp;
        }

        public void setZtmm(int ztmm) {
            Ztmm = ztmm;
        }
    }
}

/*
 * One page of referrals: the Items list, plus whatever paging data BasePageModel contributes.
 */
package cn.jaldenia.doctor.bean.zhuanzhen;

import cn.jaldenia.doctor.bean.BasePageModel;

import java.util.List;

public class ReferralWrap extends BasePageModel{
    List<Referral> Items;

    public List<Referral> getItems() {
        return Items;
    }

    public void setItems(List<Referral> items) {
        Items = items;
    }
}

/*
 * Stand-in for the push client's internals (the push service can't be had here): a request packet and its head (the request id).
 */
package cn.jpush.protocol.common.command;

public abstract class Request {
    private final Head head;

    protected Request(long rid) {
        head = new Head(rid);
    }

    public abstract int getCommand();

    public Head getHead() {
        return head;
    }

    public static class Head {
        private final Long rid;

        public Head(long rid) {
            this.rid = rid;
        }

        public Long getRid() {
            return rid;
        }
    }
}

/*
 * Stand-in for the push client's internals (the push service can't be had here): a response packet, answering the request of its head's id.
 */
package cn.jpush.protocol.common.command;

public class Response {
    private final Request.Head head;

    public Response(long rid) {
        head = new Request.Head(rid);
    }

    public Request.Head getHead() {
        return head;
    }
}

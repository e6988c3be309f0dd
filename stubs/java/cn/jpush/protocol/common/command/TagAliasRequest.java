/*
 * Stand-in for the push client's internals (the push service can't be had here): the request that sets the alias and tags (command 10).
 */
package cn.jpush.protocol.common.command;

public class TagAliasRequest extends Request {
    private final String sdkVersion;
    private final String tagAlias;

    public TagAliasRequest(long rid, String sdkVersion, String tagAlias) {
        super(rid);
        this.sdkVersion = sdkVersion;
        this.tagAlias = tagAlias;
    }

    @Override
    public int getCommand() {
        return 10;
    }

    public String getTagAlias() {
        return tagAlias;
    }

    @Override
    public String toString() {
        return "TagAliasRequest " + getHead().getRid() + " " + tagAlias;
    }
}

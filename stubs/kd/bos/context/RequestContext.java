// Stand-in for the host platform: the request context of the calling thread.
package kd.bos.context;

public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

    private String globalSessionId;

    public static RequestContext get() {
        return CURRENT.get();
    }

    public String getGlobalSessionId() {
        return globalSessionId;
    }

    /** The host sets the session of the current thread. */
    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }
}

package stubs.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push service (the one behind GVNApplication.setAliasForUrban and the UA_DATA
 * permission), which commands devices from outside and is not rebuilt. A small in-process
 * service: a device binds an alias (the signed-in user) to its receiver, and send(alias, payload)
 * hands the payload to the receiver bound to that alias, on the sender's thread. A push to an
 * alias nobody has bound reaches nobody.
 */
public final class PushService {
    private static final PushService sInstance = new PushService();

    private final Map<String, Receiver> mAliases = new HashMap<>();

    private PushService() {
    }

    public static PushService getInstance() {
        return sInstance;
    }

    /**
     * Replaces any receiver the alias had.
     */
    public synchronized void bind(String alias, Receiver receiver) {
        mAliases.put(alias, receiver);
    }

    public synchronized void unbind(String alias) {
        mAliases.remove(alias);
    }

    /**
     * Returns whether the push reached a device.
     */
    public boolean send(String alias, String payload) {
        Receiver receiver;
        synchronized (this) {
            receiver = mAliases.get(alias);
        }
        if (receiver == null) {
            return false;
        }
        receiver.onPushReceived(payload);
        return true;
    }

    /**
     * The device's side: gets the pushes sent to its alias.
     */
    public interface Receiver {
        void onPushReceived(String payload);
    }
}

// Stand-in for the store's (Cafe Bazaar's) in-app billing service, which no package registry serves:
// nothing is bought and nothing is charged. connect() answers at once that the store is there;
// purchase() answers every purchase unpaid, with the store's message.
package standin.store;

public final class StoreStandIn {

    /** The store's answer to a purchase. */
    public interface Answer {
        void onAnswer(boolean paid, String message);
    }

    private StoreStandIn() {
    }

    /** Whether the store answered the connection. */
    public static boolean connect() {
        return true;
    }

    public static void purchase(String product, Answer answer) {
        answer.onAnswer(false, "Store: the purchase of " + product + " was not paid");
    }
}

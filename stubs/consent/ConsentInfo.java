// Stand-in for the consent SDK's ConsentInformation: whether the info was updated, and its storage.
package consent;

public class ConsentInfo {
    public final Object lock = new Object();
    public boolean infoUpdated;
    public final ConsentStorage storage;

    public ConsentInfo(ConsentStorage storage) {
        this.storage = storage;
    }
}

/*
 * Plain data holder pairing an app's image, link and name; JsonParser fills the splash and exit
 * lists with these.
 */
package belrenor.threeddrawingdesignideas.free.b;

public final class AppItem {
    /**
     * App image
     */
    public String image;
    /**
     * App link
     */
    public String link;
    /**
     * App name
     */
    public String name;

    public AppItem(String image, String link, String name) {
        this.image = image;
        this.link = link;
        this.name = name;
    }
}

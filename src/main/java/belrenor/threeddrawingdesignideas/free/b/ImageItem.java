/*
 * Holds one image record's id and image value; favourites are matched and removed by id.
 */
package belrenor.threeddrawingdesignideas.free.b;

public class ImageItem {

    public String id;
    public String image;


    public ImageItem(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public ImageItem() {
    }

}

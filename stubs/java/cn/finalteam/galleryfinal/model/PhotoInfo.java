// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal, not served by any registry): only the members this app calls.
package cn.finalteam.galleryfinal.model;

/** A picked picture. */
public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}

/*
 * Holds a folder's name, its images and how many are selected, starting at zero.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import java.util.List;

public class AlbumFolder {
    public String folderName;
    public List<AlbumImage> images;
    public int selectedCount = 0;
}

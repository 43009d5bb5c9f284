package app.album.view;

/**
 * Screen side of album loading: the groups are in ImageSelection, or the load failed.
 */
public interface AlbumView {
    void showAlbums();

    void onLoadError(String message);
}

package app.album.presenter;

import android.app.Activity;

import app.album.view.AlbumView;
import app.cloud.SessionManager;

import com.dorletro.onlinedvr.models.ImageKeys;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AlbumPresenter {
    AlbumView view;

    /**
     * Built in the screen's field initializer, so nothing here may touch the screen yet.
     */
    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    /**
     * Reads data/<CompanyId>/<deviceId>/<images|videos> once into ImageSelection.imageGroups: one
     * group per day key, its files with their keys, newest day first; selectedImages then holds
     * every file in that order.
     */
    public void loadAlbums(String deviceId, boolean images) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("data")
                .child(SessionManager.getInstance().getUser().CompanyId)
                .child(deviceId)
                .child(images ? "images" : "videos");
        ImageSelection.databaseRef = ref;
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ref.removeEventListener(this);
                ImageSelection.clear();
                for (DataSnapshot day : snapshot.getChildren()) {
                    ImageKeys group = new ImageKeys(day.getKey());
                    for (DataSnapshot child : day.getChildren()) {
                        group.images.add(toFile(child));
                    }
                    ImageSelection.imageGroups.add(group);
                }
                ImageSelection.sortKeys();
                ImageSelection.collectImages();
                view.showAlbums();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                ref.removeEventListener(this);
                view.onLoadError(error.getMessage());
            }
        });
    }

    static MyFile toFile(DataSnapshot child) {
        MyFile file = child.getValue(MyFile.class);
        file.key = child.getKey();
        return file;
    }

    /**
     * The view must be an Activity; the cast throws ClassCastException otherwise.
     */
    public void goBack() {
        ((Activity) view).finish();
    }
}

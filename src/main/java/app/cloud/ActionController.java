package app.cloud;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.ProgressDialog;
import com.dorletro.onlinedvr.activities.PreviewImageActivity;
import com.dorletro.onlinedvr.models.Action;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Runs one remote action and follows its status until SUCCESS, ERROR or cancel().
 */
public class ActionController {
    public static final String TAG = ActionController.class.getSimpleName();

    private ValueEventListener listener;
    private boolean running = true;
    private DatabaseReference database;
    private AppCompatActivity activity;
    private ProgressDialog dialog;
    public ActionController(DatabaseReference database, AppCompatActivity activity) {

        this.database = database;
        this.activity = activity;
        dialog = new ProgressDialog(this.activity);
        // Back and outside taps cannot close the dialog; the SUCCESS and ERROR branches and a
        // failure dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTask(this);
    }

    /**
     * The listener is kept so removeListener can detach it; each data change is parsed into an
     * Action.
     */
    private void loadAction(final io.reactivex.ObservableEmitter<Action> emitter) {
        listener = this.database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(new Exception("Cant load action"));
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Action action = AppUtils.parseAction(dataSnapshot);



                emitter.onNext(action);

            }
        });
    }

    /**
     * The action is not inspected; everything passes until cancel() clears the flag.
     */
    private boolean isRunning(Action action) {
        return running;
    }

    private void handleAction(Action action) throws UnsupportedEncodingException {

        switch (action.status) {
            case SUCCESS:
                // A SUCCESS without urls leaves the dialog open and the listener attached.
                if (action.value != null && action.value.url != null && action.value.url.size() > 0) {

                ImageSelection.clear();
                dialog.dismiss();
                // Detached before navigating so later changes to the node are not handled again.
                removeListener();

                for (int i = 0; i < action.value.url.size(); i++) {

                    MyFile file = new MyFile();
                    file.link = action.value.url.get(i);

                    // The link is kept as received; only the file name is taken from the decoded form
                    String decodedLink = URLDecoder.decode(file.link, "UTF-8");

                    // The name ends at the first "?", or at the end of a link without one. Example:
                    // "a%2Fimg.jpg?x=1" decodes to "a/img.jpg?x=1", giving "img.jpg".
                    int fileEnd = decodedLink.contains("?") ? decodedLink.indexOf("?") : decodedLink.length();
                    int fileStart = decodedLink.lastIndexOf("/", fileEnd) + 1;

                    file.name = decodedLink.substring(fileStart, fileEnd);

                    ImageSelection.selectedImages.add(file);
                }

                Intent intent;
                // Only the fragment index differs: 2 for CAPTURE, 1 otherwise.
                if (action.name == Action.ActionMode.CAPTURE) {
                    intent = new Intent(activity, PreviewImageActivity.class);
                    intent.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 2);
                }
                else {
                    intent = new Intent(activity, PreviewImageActivity.class);
                    intent.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.FRAGMENT_INDEX", 1);
                }
                intent.putExtra("com.dorletro.camera.uis.imageloader.example.universalimageloader.IMAGE_POSITION", 0);
                activity.startActivity(intent);
                }


                break;
            // The listener stays attached so the final status still arrives.
            case PROGESS:
                dialog.setProgress(action.data.progress);
                break;
            case ERROR:
                dialog.dismiss();
                removeListener();
                String errorText;

                // Any camera other than FRONT gets the back-camera text.
                if (action.data.camera == Action.Camera.FRONT){
                    errorText = activity.getResources().getString(R.string.camera_front_error);
                }
                else{
                    errorText = activity.getResources().getString(R.string.camera_back_error);
                }
                Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }

    /**
     * Skips when nothing is registered, e.g. cancel() before start().
     */
    private void removeListener() {
        if (listener != null && database != null)
            database.removeEventListener(listener);
    }

    public void start() {
        io.reactivex.Observable.<Action>create(e -> loadAction(e))
                .takeWhile(action -> isRunning(action))
                .subscribe(action -> handleAction(action)
                ,error -> fail());
    }

    public void sendRequest(Action action) {

        database.child("0").setValue(AppUtils.actionToMap(action)).addOnSuccessListener(unused -> {
                })
                .addOnCompleteListener(task -> {
                }).addOnFailureListener(e -> fail());

        // The dialog shows without waiting for the write to finish; a failed write closes it.
        dialog.show();
        dialog.setMessage(activity.getResources().getString(action.name == Action.ActionMode.CAPTURE
                ? R.string.request_capture
                : R.string.request_record));
    }

    /**
     * Writes the action under this controller's push key and shows the dialog; start() then
     * follows it.
     */
    public void setAction(Action action) {
        sendRequest(action);
    }

    /** A cancelled listener, an answer that cannot be handled or a failed write ends the request. */
    private void fail() {
        dialog.dismiss();
        cancel();
        Toast.makeText(activity, R.string.request_fail, Toast.LENGTH_LONG).show();
    }

    public void cancel() {
        this.running = false;
        removeListener();
    }

    /**
     * Stops following the action here, as cancel() does; its outcome is then found in the alerts
     * list.
     */
    public void minimize() {
        cancel();
    }
}

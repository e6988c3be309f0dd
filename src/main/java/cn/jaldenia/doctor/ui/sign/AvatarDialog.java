/*
 * Builds its row list each time the dialog is created, from the cameraOnly and viewEnabled flags
 * and the pick listener. A tapped row is mapped back to its action by its label text, not its
 * index, so leaving rows out does not shift the others. Camera and gallery are started from the
 * host activity with request codes 1 and 0, so the activity receives the result. The setters,
 * setup and applyLocationOption take effect only when onCreateDialog next runs.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 头像/照片来源: 拍照 (请求 1, 照片经 FileProvider 存到 PhotoPicker 的 temp.jpg) 或从相册选择 (请求 0), 结果回到宿主 Activity 的
 * onActivityResult; 设了 OnPickListener 时多一项 "恢复默认头像" 交给它, setViewEnabled(true) 时多一项 "查看大图"。
 */
public class AvatarDialog extends DialogFragment {
    public interface OnPickListener {
        void onPick();
    }

    public interface OnViewListener {
        void onView();
    }

    private static final String CAMERA = "拍照";
    private static final String GALLERY = "从相册选择";
    private static final String PICK = "恢复默认头像";
    private static final String VIEW = "查看大图";

    private OnPickListener pickListener;
    private OnViewListener viewListener;
    private boolean viewEnabled;
    /**
     * When true, the gallery row is left out. It is false by default and after setup(), and true
     * after applyLocationOption().
     */
    private boolean cameraOnly;

    /** The standard choices: camera and gallery. */
    public void setup() {
        cameraOnly = false;
    }

    /** Where the location code asks for it, photos come from the camera only. */
    public void applyLocationOption() {
        cameraOnly = true;
    }

    public void setViewEnabled(boolean viewEnabled) {
        this.viewEnabled = viewEnabled;
    }

    public void setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setOnViewListener(OnViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows always keep this order: camera, gallery, reset, view, each added only if its
        // condition holds. For example, cameraOnly with a pick listener and viewEnabled false
        // gives [拍照, 恢复默认头像].
        final List<String> items = new ArrayList<>();
        items.add(CAMERA);
        if (!cameraOnly) {
            items.add(GALLERY);
        }
        if (pickListener != null) {
            items.add(PICK);
        }
        if (viewEnabled) {
            items.add(VIEW);
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same items list that was shown, so the right label is
                        // found even when rows were skipped.
                        choose(items.get(which));
                    }
                }).create();
    }

    private void choose(String item) {
        if (PICK.equals(item)) {
            // The PICK row is added only when pickListener is non-null at creation time.
            pickListener.onPick();
        } else if (VIEW.equals(item)) {
            // The view row depends on viewEnabled alone, so a missing viewListener makes the tap
            // do nothing.
            if (viewListener != null) {
                viewListener.onView();
            }
        } else if (CAMERA.equals(item)) {
            // The file name is fixed, so each capture overwrites the previous temp.jpg in the
            // external cache directory.
            File photo = new File(getActivity().getExternalCacheDir(), "temp.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().startActivityForResult(intent, 1);
        } else {
            // Every other label reaching here is GALLERY, which opens the system image picker.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            getActivity().startActivityForResult(intent, 0);
        }
    }
}

/*
 * Offers two rows, camera and gallery, and starts the matching system activity through the target
 * fragment given to the one-argument constructor. The result therefore arrives in that fragment's
 * onActivityResult, with request code 1 for the camera and 0 for the gallery. The camera photo
 * goes to temp.jpg in the app's external cache directory, shared through a FileProvider URI.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;

/**
 * 医生头像来源: 拍照 (请求 1, 照片存到 PhotoPicker 的 temp.jpg) 或从相册选择 (请求 0), 结果回到 host 这个 Fragment 的 onActivityResult.
 */
public class AvatarChooserDialog extends DialogFragment {

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the dialog.
     */
    public AvatarChooserDialog() {
    }

    public AvatarChooserDialog(Fragment host) {
        // the fragment manager keeps the target fragment when it re-creates the dialog
        setTargetFragment(host, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index in the setItems array: 0 is 拍照, and any other
                        // index is 从相册选择.
                        if (which == 0) {
                            File photo = new File(getActivity().getExternalCacheDir(), "temp.jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The authority is the package name plus ".fileProvider", so a
                            // provider with exactly that authority must be declared; getUriForFile
                            // throws IllegalArgumentException when the file lies outside that
                            // provider's configured paths.
                            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", photo);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Lets the camera app write to a content URI it does not own.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Starting from the target fragment rather than the dialog sends the
                            // result to that fragment, so a target fragment must have been set.
                            getTargetFragment().startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            getTargetFragment().startActivityForResult(intent, 0);
                        }
                    }
                }).create();
    }
}

/*
 * The picker app is started for result from this fragment itself, so the fragment must stay
 * attached until onActivityResult. The picking flag stops onDismiss from removing it and hides the
 * dialog if the fragment starts again in the meantime. onActivityResult clears the flag, copies
 * gallery content into head.jpg, dismisses the dialog and only then calls HeadPickListener. A
 * camera photo is already in head.jpg, written there through EXTRA_OUTPUT.
 */
package com.cyverel.dev.driver.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.application.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像：拍照或从相册选择，图片存入应用的文件，回调该文件的 file: Uri
 */
public class HeadPickDialogFragment extends DialogFragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Set only by show and not saved with the fragment, so a fragment that the system recreates
     * has no listener, and onActivityResult skips the callback.
     */
    private HeadPickListener listener;
    /** 已去拍照或选图，等待结果时对话框不再显示 */
    private boolean picking;

    public interface HeadPickListener {
        void onHeadPick(Uri headUri);
    }

    public static void show(FragmentActivity activity, HeadPickListener listener) {
        HeadPickDialogFragment fragment = new HeadPickDialogFragment();
        fragment.listener = listener;
        fragment.show(activity.getSupportFragmentManager(), "head_pick");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set first because choosing an item also dismisses the dialog, and
                        // onDismiss must already see the flag so that it keeps the fragment.
                        picking = true;
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri output = Uri.fromFile(headFile());
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                            // 相机写入该文件的授权随 ClipData 给出
                            intent.setClipData(ClipData.newRawUri("", output));
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While a result is pending, a restart hides the dialog instead of showing the two choices
        // again.
        if (picking) {
            getDialog().hide();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 等待结果时保留本 fragment，以收到 onActivityResult
        if (!picking) {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picking = false;
        // A camera result needs only RESULT_OK, since the photo is already in head.jpg. A gallery
        // result also needs a data Uri whose content copies without an IOException.
        boolean picked = resultCode == Activity.RESULT_OK;
        if (picked && requestCode == REQUEST_GALLERY) {
            picked = data != null && data.getData() != null && copyToHeadFile(data.getData());
        }
        // picking is already false at this point, so this dismissal goes through onDismiss and
        // removes the fragment whether or not a picture was picked.
        dismiss();
        if (picked && listener != null) {
            listener.onHeadPick(Uri.fromFile(headFile()));
        }
    }

    /**
     * Copies the content into head.jpg in 8 KB chunks, overwriting any earlier file, and closes
     * both streams. On an IOException it shows a toast and returns false, so no callback follows.
     */
    private boolean copyToHeadFile(Uri uri) {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(headFile())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            AppContext.showToast("读取图片失败");
            return false;
        }
    }

    /**
     * Creates the directory if needed and always returns the same head.jpg path, so the camera
     * output, the gallery copy and the callback all refer to one file.
     */
    private File headFile() {
        File dir = new File(Config.PIC_PATH);
        dir.mkdirs();
        return new File(dir, "head.jpg");
    }
}

/*
 * Shows a dialog holding a QR code image generated from a URL. newInstance stores the URL in the
 * fragment arguments, onCreate reads it back, and onCreateView encodes it into a bitmap with
 * QrCodeUtils.
 */
package cn.jaldenia.doctor.ui.visit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.utils.QrCodeUtils;

import com.google.zxing.WriterException;

public class QrCodeDialog extends DialogFragment {
    private String url;

    public static QrCodeDialog newInstance(String url) {
        Bundle args = new Bundle();
        // Keeping the URL in the arguments rather than a field lets it survive fragment
        // recreation.
        args.putString("qrcode_url", url);
        QrCodeDialog fragment = new QrCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        if (getArguments() != null) {
            url = getArguments().getString("qrcode_url");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qrcode, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.qrcode);

        Bitmap bm = null;
        // If encoding throws WriterException, the stack trace is printed and the image view is
        // left without a bitmap.
        try {
            bm = QrCodeUtils.createQrCode(url);
            imageView.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return view;
    }
}

/*
 * Shows the user's live position on a Baidu map with the resolved address, and lets them choose,
 * crop and upload a photo when they sign in. initMap starts a LocationClient that reports once a
 * second to LocationListener. The listener updates the location layer, centres the map on the
 * first fix only, and refreshes the address text. Photo results come back through
 * onActivityResult, where request codes 0, 1 and 2 drive PhotoPicker. A successful crop (code 2)
 * sets photoPath, and signIn uploads only once photoPath is set.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.PhotoPicker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签约签到
 */

public class SignInActivity extends RxBaseActivity implements PhotoPicker.PhotoCallback {

    @BindView(R.id.bmapView)
    MapView mMapView;

    @BindView(R.id.take_photo_iv)
    ImageView mTakePhotoIv;
    @BindView(R.id.pos_tv)
    TextView mAddressTv;
    @BindView(R.id.mark_et)
    EditText markEt;

    BaiduMap baiduMap;

    LocationClient locationClient;
    /**
     * True until the first fix arrives. It makes the camera jump to the user once only, so later
     * fixes move the marker without moving the map.
     */
    boolean firstLocate = true;

    private PhotoPicker photoHelper;
    /**
     * Null until a crop succeeds. It holds the name passed to uploadImage, not the path of the
     * local cropped file.
     */
    private String photoPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        photoHelper = new PhotoPicker(this);
        initMap();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_positioning);
        // NORMAL mode draws the marker without moving the map. The true flag shows the heading,
        // and the custom icon replaces the default marker.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor, 0xAAFFFF88, 0xAA00FF00);
        baiduMap.setMyLocationConfiguration(config);

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll returns coordinates in the Baidu map's own system, so fixes are drawn without
        // conversion.
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms until locationClient.stop() is called in onDestroy.
        option.setScanSpan(1000);
        // Address lookup must be requested here for getAddrStr in the listener to return a street
        // address.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        LocationListener listener = new LocationListener();
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A fix that arrives after onDestroy has nulled mMapView is dropped here instead of
            // touching a destroyed map.
            if (bdLocation == null || mMapView == null) {
                return;
            }


            MyLocationData locationData = new MyLocationData.Builder().accuracy(bdLocation
                    .getRadius()).direction(bdLocation.getDirection()).latitude(bdLocation
                    .getLatitude()).longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);

            // Only the first fix animates the map to the position at zoom 18; later fixes just
            // update the marker and the address.
            if (firstLocate) {
                firstLocate = false;
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            mAddressTv.setText(bdLocation.getAddrStr());
        }

    }

    /**
     * Location updates stop first, then the layer is disabled and the map destroyed. mMapView is
     * nulled so any late listener call returns early.
     */
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        locationClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The map is resumed before super.onResume, and paused before super.onPause below, keeping
        // the MapView in step with the activity.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onUploadSuccess() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early for every request code, so the crop check below only
        // separates OK from other codes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 0://相册选取
                // A gallery pick passes its Uri on to cropping; a result without data or without a
                // Uri is ignored.
                if (data != null) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        photoHelper.cropImage(this, uri);
                    }
                }
                break;
            case 1://相机
                // The camera result calls takePhoto without reading data.
                photoHelper.takePhoto(this);
                break;
            case 2://截图
                // Decodes the cropped file into the preview. A missing file is only logged and
                // leaves the preview unchanged, but photoPath is still set below.
                if (resultCode == RESULT_OK) {
                    try {
                        FileInputStream in = new FileInputStream(photoHelper.getClipPhotoPath());
                        try {
                            Bitmap photoBmp = BitmapFactory.decodeStream(in);
                            mTakePhotoIv.setImageBitmap(photoBmp);
                        } finally {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The name is the user id, a dash, and a 17-digit timestamp down to
                    // milliseconds, for example patient/avatar/42-<yyyyMMddHHmmssSSS>.jpg.
                    photoPath = "patient/avatar/" + MyApp.getInstance().getCurrentUser().getId() + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                }
                break;
        }
    }

    @OnClick(R.id.take_photo_iv)
    void takePhoto() {
        PhotoDialog photoDialog = new PhotoDialog();
        // prepare is called before show, on a fresh dialog each tap.
        photoDialog.prepare();
        photoDialog.show(getSupportFragmentManager(), "signinphoto");
    }

    @OnClick(R.id.sign_in_btn)
    void signIn() {
        // Pressing sign in before a successful crop does nothing.
        if (photoPath != null) {
            photoHelper.uploadImage(this,photoPath);
        }
    }
}

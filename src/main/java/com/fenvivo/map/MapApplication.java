package com.fenvivo.map;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class MapApplication extends Application{
    @Override
    public void onCreate() {
        // Runs before any activity, so the map SDK is ready first.
        super.onCreate();
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
    }
}

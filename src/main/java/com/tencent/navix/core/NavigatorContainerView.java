/*
 * Hosts a map view with stacked navigation layers and ties both to one navigator. onViewBound
 * stores the navigator, binds it to the map wrapper, registers an observer on the main looper and
 * forwards the binding to each layer; onViewUnBound undoes these steps. Observer callbacks for
 * day/night, GPS and reroute update shared fields that applyLocationStyle reads to rebuild the
 * locator style and compass visibility. Nav mode and follow state live in fields and are broadcast
 * to registered callbacks, while a main-thread Handler runs delayed tasks that restore following
 * or leave overview mode. Subclasses supply onViewReady and onFollowModeChanged and push positions
 * through startLocationSource and dispatchLocation.
 */
package com.tencent.navix.core;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.navix.api.Navigator;
import com.tencent.navix.api.config.AutoFollowConfig;
import com.tencent.navix.api.config.LocatorStyleConfig;
import com.tencent.navix.api.config.NavOverlookConfig;
import com.tencent.navix.api.config.RouteMarkerStyleConfig;
import com.tencent.navix.api.layer.NavigatorLayer;
import com.tencent.navix.api.layer.NavigatorLayerRoot;
import com.tencent.navix.api.map.MapApi;
import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavGpsStatusInfo;
import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.api.model.NavPoi;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.core.config.LayerSharedOptions;
import com.tencent.navix.core.config.LayerSharedOptionsImpl;
import com.tencent.navix.core.map.NavMapApi;
import com.tencent.navix.core.mapbiz.LocatorStyleHelper;
import com.tencent.navix.core.mapbiz.RouteMarkersOverlay;
import com.tencent.navix.core.view.MapAwareLayer;
import com.tencent.navix.core.view.NavigatorBaseView;
import com.tencent.navix.core.view.NavigatorLayerRootView;
import com.tencent.navix.internal.NavigatorObserverAdapter;
import com.tencent.navix.publish.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现导航界面的公共部分，展现图层及管理导航器关联
 *
 * @param <T> 导航器类型
 */
abstract class NavigatorContainerView<T extends Navigator> extends NavigatorBaseView
        implements NavigatorLayerRootView<T> {

    /**
     * Non-null only between onViewBound and onViewUnBound, so the delayed tasks and refresh paths
     * check it before use.
     */
    public T mNavigator;

    public NavMapApi mMapApi;

    /**
     * Both delayed tasks post here, so they run on the UI thread, the same thread the navigator
     * observer is registered on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Blocks a second bind or unbind, and decides whether a layer added later gets onViewBound at
     * once.
     */
    public boolean mIsViewBound = false;

    private final List<NavigatorLayer<T>> mLayers = new ArrayList<>();

    /**
     * Holds the layers from mLayers that implement MapAwareLayer; they receive the map API and
     * this root on add, and null for both on removal.
     */
    public final List<MapAwareLayer<T>> mLayerViews = new ArrayList<>();

    private RouteMarkersOverlay mRouteMarkersOverlay;

    /**
     * Last style passed through applyLocationStyle; while it is null, refreshLocationStyle does
     * nothing.
     */
    public MyLocationStyle mMyLocationStyle;

    public LatLng mDestinationLatLng;

    /**
     * Set by the map in LocationSource.activate and cleared in deactivate; dispatchLocation drops
     * positions while it is null.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;

    /**
     * Created lazily by getLocatorStyleConfig and replaced by the return value of
     * LocatorStyleHelper.apply on each style application.
     */
    private LocatorStyleConfig mLocatorStyleConfig = null;

    public boolean mIsFollowed = true;

    public NavMode mNavMode = NavMode.MODE_3D_TOWARDS_UP;

    /**
     * Decides whether, and after how many milliseconds, following resumes; its enable flag also
     * gates leaving overview automatically.
     */
    private AutoFollowConfig mFollowConfig = AutoFollowConfig.builder().build();

    private final List<NavigatorLayerRoot.NavModeChangeCallback> mNavModeCallbacks = new ArrayList<>();

    private NavDayNightStatus mDayNightStatus = NavDayNightStatus.DAY;

    /**
     * Null until navigation starts or a GPS status arrives; while null, applyLocationStyle treats
     * GPS as not weak.
     */
    private NavGpsStatusInfo mGpsStatusInfo = null;

    private final LayerSharedOptionsImpl mLayerSharedOptions = new LayerSharedOptionsImpl();

    private NavRoutePlan<?> mRoutePlan = null;

    /**
     * While false, the touch listener returns before checking the gesture, so dragging the map
     * never drops following.
     */
    public boolean mAllowTouchFollow = false;

    private NavOverlookConfig mOverlookConfig = NavOverlookConfig.builder().build();

    /**
     * Mode that mOverviewQuitTask restores when overview ends automatically.
     */
    private NavMode mPreferNavMode = NavMode.MODE_3D_TOWARDS_UP;

    public NavigatorContainerView(Context context) {
        super(context);
        initView(context);
    }

    public NavigatorContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigatorContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * mMapApi and the overlay are built here from tencentMap, so they exist before any layer is
     * added and injected with mMapApi.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.navix_layout_navigation_view, this);
        mMapView = findViewById(R.id.navix_map_view);
        tencentMap = mMapView.getMap();
        tencentMap.setLocationCompassHidden(false);
        // This is the same style value the observer applies for day with the alternate style off,
        // so the first frame matches the daytime look.
        tencentMap.setMapStyle(1012);
        tencentMap.setTrafficMode(0x1, 0xf);
        mMapApi = new NavMapApi(tencentMap);

        mRouteMarkersOverlay = new RouteMarkersOverlay(tencentMap);

        // 监听touch事件
        mMapView.setOnTouchListener((view, motionEvent) -> {
            // Every path returns false, so the map still handles the gesture; the listener only
            // watches it.
            if (!mAllowTouchFollow) {
                return false;
            }
            // Only ACTION_MOVE counts, so a tap leaves following on; each move step also restarts
            // the overview countdown, delaying the return from overview while the user drags.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                setFollowed(false);
                scheduleOverviewQuit();
            }
            return false;
        });
    }

    /**
     * 通知所有回调当前导航模式及跟随状态
     */
    public void notifyNavModeChange() {
        // Callbacks run synchronously in registration order and each receives the mode and follow
        // flag together.
        for (NavigatorLayerRoot.NavModeChangeCallback callback : mNavModeCallbacks) {
            callback.onNavModeChange(mNavMode, mIsFollowed);
        }
    }

    /**
     * 根据配置刷新定位图层显示
     */
    public void refreshLocationStyle() {
        // Reapplies the stored style with the stored destination; before the first
        // applyLocationStyle call it has nothing to reapply.
        if (mNavigator == null) {
            return;
        }
        if (mMyLocationStyle != null) {
            applyLocationStyle(mMyLocationStyle, mDestinationLatLng);
        }
    }

    /**
     * Redraws markers at once whether or not navigation is running, unlike the reroute path, which
     * redraws only while navigating.
     */
    public void updateRoutePlan(NavRoutePlan<?> routePlan) {
        mRoutePlan = routePlan;
        mRouteMarkersOverlay.setRoutePlan(routePlan);
        mRouteMarkersOverlay.refresh();
    }

    /**
     * 获取地图引擎
     *
     * @return 地图引擎
     */
    @Override
    public MapApi getMapApi() {
        return mMapApi;
    }

    /**
     * 获取地图句柄，供高级开发使用
     *
     * @return 地图句柄
     */
    @Override
    public long getTencentMapHandle() {
        return tencentMap.getTencentMapHandle();
    }

    /**
     * 获取导航模式
     *
     * @return 导航模式
     */
    @Override
    public com.tencent.navix.api.model.NavMode getNavMode() {
        return mNavMode;
    }

    /**
     * 设置导航模式
     *
     * @param mode 导航模式 - NavMode
     */
    @Override
    public void setNavMode(com.tencent.navix.api.model.NavMode mode) {
        // Callbacks see the new mode first, then the overview timer is armed or cancelled for that
        // mode, then the style refresh updates the compass, which depends on mode. Example:
        // switching to MODE_OVERVIEW with auto-resume and auto-quit both enabled posts
        // mOverviewQuitTask; switching away cancels it.
        mNavMode = mode;
        notifyNavModeChange();
        scheduleOverviewQuit();
        refreshLocationStyle();
    }

    /**
     * 获取当前AutoFollowConfig
     *
     * @return AutoFollowConfig
     */
    @Override
    public AutoFollowConfig getAutoFollowConfig() {
        return mFollowConfig;
    }

    /**
     * 设置自动跟随设置
     *
     * @param config 自动跟随设置
     */
    @Override
    public void setAutoFollowConfig(AutoFollowConfig config) {
        mFollowConfig = config;
        // 自动跟随配置变化时，重新计算自动恢复
        scheduleFollowResume(mIsFollowed);
    }

    /**
     * 获取当前是否处于跟随状态
     *
     * @return 是否处于跟随状态
     */
    @Override
    public boolean isFollowed() {
        return mIsFollowed;
    }

    /**
     * 设置是否处于跟随状态
     *
     * @param value 是否处于跟随状态
     */
    @Override
    public void setFollowed(boolean value) {
        // Scheduling comes before the equality check, so calling setFollowed(false) while already
        // unfollowed restarts the resume countdown, and setFollowed(true) cancels it; callbacks
        // fire only on a real change.
        scheduleFollowResume(value);
        if (mIsFollowed == value) {
            return;
        }
        mIsFollowed = value;
        notifyNavModeChange();
    }

    /**
     * 添加导航模式发生变化的回调
     *
     * @param callback 回调
     */
    @Override
    public void addNavModeChangeCallback(NavigatorLayerRoot.NavModeChangeCallback callback) {
        // No duplicate check: a callback added twice is notified twice, and one remove call takes
        // out only one occurrence.
        mNavModeCallbacks.add(callback);
    }

    /**
     * 移除导航模式发生变化的回调
     *
     * @param callback 回调
     */
    @Override
    public void removeNavModeChangeCallback(NavigatorLayerRoot.NavModeChangeCallback callback) {
        mNavModeCallbacks.remove(callback);
    }

    /**
     * 设置定位图标样式
     *
     * @param config 样式
     */
    @Override
    public void setLocatorStyleConfig(LocatorStyleConfig config) {
        mLocatorStyleConfig = config;
        // Location样式改变时刷新地图
        refreshLocationStyle();
    }

    /**
     * 获取定位图标样式
     *
     * @return 样式
     */
    @Override
    public LocatorStyleConfig getLocatorStyleConfig() {
        if (mLocatorStyleConfig == null) {
            mLocatorStyleConfig = LocatorStyleHelper.createDefault();
        }
        return mLocatorStyleConfig;
    }

    /**
     * 设置定位图标指南针可见性
     *
     * @param value 是否可见
     */
    @Override
    public void setLocatorCompassEnable(boolean value) {
        // A later applyLocationStyle call resets compass visibility from the locator config and
        // nav mode, overriding this value.
        tencentMap.setLocationCompassHidden(!value);
    }

    /**
     * 添加导航图层
     *
     * @param layer 导航图层
     */
    @Override
    public void addViewLayer(NavigatorLayer<T> layer) {
        // The layer is injected before onViewBound so it already has the map API when bound.
        // notifyNavModeChange then pushes the current state, reaching any callback the layer
        // registered meanwhile. Its view is added last, stacking above earlier children.
        mLayers.add(layer);
        // 如果是图层View，参与View生命周期委托
        if (layer instanceof MapAwareLayer) {
            // Unchecked cast: the generic type is not verified at runtime.
            MapAwareLayer<T> layerView = (MapAwareLayer<T>) layer;
            mLayerViews.add(layerView);
            layerView.onMapApiInjected(mMapApi);
            layerView.onLayerRootInjected(this);
        }
        // 如果View已经绑定，则图层高阶生命周期也委托
        if (mIsViewBound) {
            layer.onViewBound(mNavigator);
        }
        notifyNavModeChange();
        addView(layer.getView());
    }

    /**
     * 移除导航图层
     *
     * @param layer 导航图层
     */
    @Override
    public void removeViewLayer(NavigatorLayer<T> layer) {
        // Steps run in reverse of addViewLayer, so the layer is unbound while it still holds the
        // map API and root.
        mLayers.remove(layer);
        if (mIsViewBound) {
            layer.onViewUnBound();
        }
        if (layer instanceof MapAwareLayer) {
            MapAwareLayer<T> layerView = (MapAwareLayer<T>) layer;
            mLayerViews.remove(layerView);
            layerView.onMapApiInjected(null);
            layerView.onLayerRootInjected(null);
        }
        removeView(layer.getView());
    }

    /**
     * 设置Navigator
     *
     * @param navigator 导航器
     */
    @Override
    public void onViewBound(T navigator) {
        // A second bind is ignored until onViewUnBound runs, and a null navigator is ignored.
        if (mIsViewBound || navigator == null) {
            return;
        }
        mNavigator = navigator;
        // The cast requires the navigator to be a NavigatorX at runtime; any other Navigator
        // throws ClassCastException.
        mMapApi.bindNavigator((NavigatorX) navigator);
        // Registering with the main looper keeps observer callbacks on the same thread as the
        // Handler tasks and view calls.
        mNavigator.registerObserver(mNavObserver, Looper.getMainLooper());
        // 委托图层
        for (NavigatorLayer<T> layer : mLayers) {
            layer.onViewBound(navigator);
        }
        mIsViewBound = true;
        // 导航视图绑定时已在导航
        if (navigator.isNavigating()) {
            // Lets the subclass start following when the view is bound after navigation has
            // already begun.
            onFollowModeChanged(true);
        }
    }

    /**
     * 解除导航器绑定
     */
    @Override
    public void onViewUnBound() {
        if(!mIsViewBound) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.unregisterObserver(mNavObserver);
            mNavigator = null;
        }
        // Detaches the map wrapper before layers are unbound and route markers are cleared.
        mMapApi.bindNavigator((NavigatorX) null);
        for (NavigatorLayer<T> layer : mLayers) {
            layer.onViewUnBound();
        }
        if (mRouteMarkersOverlay != null) {
            mRouteMarkersOverlay.clear();
        }
        mIsViewBound = false;
    }

    public abstract void onViewReady();

    public abstract void onFollowModeChanged(boolean follow);

    /**
     * 设置是否隐藏路线元素
     */
    @Override
    public void setRouteElementHidden(boolean b) {
        mRouteMarkersOverlay.setHidden(b);
    }

    /**
     * 选路绘制元素样式
     *
     * @param routeMarkerStyleConfig 样式
     */
    @Override
    public void setRouteMarkerStyleConfig(RouteMarkerStyleConfig routeMarkerStyleConfig) {
        mRouteMarkersOverlay.setStyleConfig(routeMarkerStyleConfig);
        // The style is always stored but drawn only while navigating; otherwise it shows on the
        // next refresh from updateRoutePlan or a reroute.
        if (mNavigator != null && mNavigator.isNavigating()) {
            mRouteMarkersOverlay.refresh();
        }
    }

    /**
     * 选路绘制元素样式
     */
    @Override
    public RouteMarkerStyleConfig getRouteMarkerStyleConfig() {
        return mRouteMarkersOverlay.getStyleConfig();
    }

    /**
     * 设置地图样式
     *
     * @param mapStyle 地图样式
     */
    @Override
    public void setMapStyle(int mapStyle) {
        mMapApi.applyMapStyle(mapStyle, true);
    }

    /**
     * 设置是否开启交通态势
     *
     * @param enabled 是否开启
     */
    @Override
    public void setTrafficEnabled(boolean enabled) {
        mMapApi.setTrafficEnabled(enabled);
        // Records the flag in the shared options so layers can read the traffic state.
        mLayerSharedOptions.setAttribute(LayerSharedOptions.Attribute.TRAFFIC_ENABLE, enabled);
    }

    /**
     * 设置首选导航模式
     *
     * @param mode 导航模式
     */
    @Override
    public void setPreferNavMode(NavMode mode) {
        mPreferNavMode = mode;
    }

    /**
     * 获取图层配置项
     *
     * @return 图层配置项
     */
    @Override
    public LayerSharedOptions getLayerSharedOptions() {
        return mLayerSharedOptions;
    }

    /**
     * 设置总览模式设置
     *
     * @param overlookConfig 总览配置
     */
    @Override
    public void setNavOverlookConfig(NavOverlookConfig overlookConfig) {
        mOverlookConfig = overlookConfig;
        scheduleOverviewQuit();
    }

    /**
     * 获取总览模式设置
     *
     * @return 获取总览模式设置
     */
    @Override
    public NavOverlookConfig getNavOverlookConfig() {
        return mOverlookConfig;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Runs after the auto-resume delay and rechecks state then, since navigation may have stopped
     * or following resumed since posting; setFollowed(true) then notifies callbacks.
     */
    private final Runnable mFollowResumeTask = () -> {
        Navigator navigator = NavigatorContainerView.this.mNavigator;
        if (navigator == null || !navigator.isNavigating() || mIsFollowed) {
            return;
        }
        setFollowed(true);
    };

    /**
     * setNavMode runs first and calls scheduleOverviewQuit, so if mPreferNavMode is itself
     * MODE_OVERVIEW this task is posted again.
     */
    private final Runnable mOverviewQuitTask = () -> {
        Navigator navigator = NavigatorContainerView.this.mNavigator;
        if (navigator == null || !navigator.isNavigating()) {
            return;
        }
        setNavMode(mPreferNavMode);
        setFollowed(true);
    };

    private final NavigatorObserverAdapter mNavObserver = new NavigatorObserverAdapter() {

        /**
         * 日夜间切换
         *
         * @param status 日夜间
         */
        @Override
        public void onDayNightStatusChange(NavDayNightStatus status) {
            super.onDayNightStatusChange(status);
            // The status is stored before refreshing so applyLocationStyle picks the night variant
            // of the locator.
            mDayNightStatus = status;
            refreshLocationStyle();
            // One of four style values is chosen by day/night and the alternate-style flag.
            // Example: NIGHT with the alternate style off applies 1013.
            if (status == NavDayNightStatus.DAY) {
                if (mLayerSharedOptions.isAlternateMapStyle()) {
                    mMapApi.applyMapStyle(1009, false);
                } else {
                    mMapApi.applyMapStyle(1012, false);
                }
            } else {
                if (mLayerSharedOptions.isAlternateMapStyle()) {
                    mMapApi.applyMapStyle(1010, false);
                } else {
                    mMapApi.applyMapStyle(1013, false);
                }
            }
        }

        /**
         * 开始导航回调
         */
        @Override
        public void onDidStartNavigation() {
            super.onDidStartNavigation();
            // Replaces any earlier GPS status with a fresh one before the locator is refreshed.
            mGpsStatusInfo = new NavGpsStatusInfo(3, "");
            refreshLocationStyle();
        }

        /**
         * GPS状态变化Listener
         *
         * @param statusInfo GPS信息
         */
        @Override
        public void onGPSStatusChanged(NavGpsStatusInfo statusInfo) {
            super.onGPSStatusChanged(statusInfo);
            mGpsStatusInfo = statusInfo;
            refreshLocationStyle();
        }

        /**
         * 路线请求成功
         *
         * @param data 路线方案
         */
        @Override
        public void onRouteRequestDidSucceed(NavRoutePlan<?> data) {
            super.onRouteRequestDidSucceed(data);
        }

        /**
         * 导航过程中出现重新规划
         *
         * @param code 状态码
         * @param data 重新规划的数据
         */
        @Override
        public void onRerouteDidSucceed(int code, NavRoutePlan<?> data) {
            super.onRerouteDidSucceed(code, data);
            // Markers are redrawn only while navigating, but the destination below is updated
            // either way.
            if (mNavigator != null && mNavigator.isNavigating()) {
                mRouteMarkersOverlay.setRoutePlan(data);
                mRouteMarkersOverlay.refresh();
            }
            final NavPoi endPoi = data.getEndPoi();
            if (endPoi != null) {
                mDestinationLatLng = new LatLng(endPoi.getLatitude(), endPoi.getLongitude());
                // applyLocationStyle builds a default style when mMyLocationStyle is still null,
                // unlike refreshLocationStyle, which would skip.
                applyLocationStyle(mMyLocationStyle, mDestinationLatLng);
            }
        }
    };

    /**
     * Removing first keeps at most one resume pending. Example: resume time 5000 ms,
     * setFollowed(false) at t=0 and again at t=3000, and the task runs at t=8000.
     */
    private void scheduleFollowResume(boolean isFollow) {
        mMainHandler.removeCallbacks(mFollowResumeTask);
        if (!isFollow && mFollowConfig.isFollowAutoResumeEnable()) {
            mMainHandler.postDelayed(mFollowResumeTask, mFollowConfig.getFollowAutoResumeTime());
        }
    }

    /**
     * Posts only when all three conditions hold; if auto-resume is disabled, overview never ends
     * by itself even when auto-quit is enabled.
     */
    private void scheduleOverviewQuit() {
        mMainHandler.removeCallbacks(mOverviewQuitTask);
        if (mNavMode == NavMode.MODE_OVERVIEW
                && mFollowConfig.isFollowAutoResumeEnable()
                && mOverlookConfig.isAutoQuitOverviewEnable()) {
            mMainHandler.postDelayed(mOverviewQuitTask, mOverlookConfig.getAutoQuitOverviewTime());
        }
    }

    public void applyLocationStyle(MyLocationStyle locationStyle, LatLng destLatLng) {
        // With no earlier style, a fresh MyLocationStyle with the default type is used.
        if (locationStyle == null) {
            locationStyle = new MyLocationStyle();
            locationStyle.myLocationType(1);
        }

        // Both weak-GPS states, long-term and short-term, count as trouble for the locator style.
        boolean hasTrouble = mGpsStatusInfo != null
                && (mGpsStatusInfo.getChangeStatus() == NavGpsStatusInfo.ChangeStatus.LongTermGPSWeak
                || mGpsStatusInfo.getChangeStatus() == NavGpsStatusInfo.ChangeStatus.ShortTermGPSWeak);
        boolean isNavNight = mDayNightStatus == NavDayNightStatus.NIGHT;
        // The helper's return value becomes the stored config, so getLocatorStyleConfig reports
        // what was last applied.
        mLocatorStyleConfig = LocatorStyleHelper.apply(locationStyle, mLocatorStyleConfig, isNavNight, hasTrouble, destLatLng);
        tencentMap.setMyLocationStyle(locationStyle);

        // The compass shows only when the config enables it and the mode is 2D north-up or 3D
        // heading-up. Example: MODE_OVERVIEW hides it even with the compass enabled.
        if (mLocatorStyleConfig.isCompassEnable()) {
            if (mNavMode == NavMode.MODE_2D_TOWARDS_NORTH ||
                    mNavMode == NavMode.MODE_3D_TOWARDS_UP) {
                tencentMap.setLocationCompassHidden(false);
            } else {
                tencentMap.setLocationCompassHidden(true);
            }
        } else {
            tencentMap.setLocationCompassHidden(true);
        }
        // Stored so later refreshes reuse and restyle this same object.
        mMyLocationStyle = locationStyle;
    }

    public void dispatchLocation(Location location) {
        // Locations arriving before activate, after deactivate, or as null are silently dropped.
        if (mLocationChangedListener != null && location != null) {
            mLocationChangedListener.onLocationChanged(location);
        }
    }

    /**
     * 向地图注册定位Source和样式
     *
     * @param startPoint   起点
     * @param startBearing 起点方位角
     * @param destLatLng   终点
     */
    public void startLocationSource(LatLng startPoint, float startBearing, LatLng destLatLng) {
        // A null destination returns before anything is registered, leaving the location layer as
        // it was.
        if (destLatLng == null) {
            return;
        }
        // The location layer is enabled and styled before the source is attached, so the first
        // position is drawn with the right style.
        tencentMap.setMyLocationEnabled(true);
        applyLocationStyle(mMyLocationStyle, destLatLng);

        // 激活时先投递起点位置
        tencentMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                mLocationChangedListener = onLocationChangedListener;
                // The start point is delivered as soon as the map activates the source, giving the
                // map a position before the first dispatchLocation call.
                if (startPoint != null) {
                    Location start = new Location("GPS");
                    start.setLatitude(startPoint.getLatitude());
                    start.setLongitude(startPoint.getLongitude());
                    start.setBearing(startBearing);
                    onLocationChangedListener.onLocationChanged(start);
                }
            }

            @Override
            public void deactivate() {
                mLocationChangedListener = null;
            }
        });
    }

    /**
     * 移动视角
     *
     * @param latLng  目标位置
     * @param bearing 方位角
     */
    public void moveCameraTo(LatLng latLng, float bearing) {
        // Returns early without moving the camera when there is no map wrapper.
        if (mMapApi == null) {
            return;
        }
        if (mNavMode == NavMode.MODE_3D_TOWARDS_UP) {
            // Heading-up turns the camera to the vehicle's bearing, so the heading points up. Both
            // modes use a fixed zoom of 18.
            mMapApi.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                    .target(latLng)
                    .zoom(18f)
                    .bearing(bearing)
                    .build()));
        } else if (mNavMode == NavMode.MODE_2D_TOWARDS_NORTH) {
            // North-up ignores the bearing argument and fixes the camera bearing at 0.
            mMapApi.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                    .target(latLng)
                    .zoom(18f)
                    .bearing(0f)
                    .build()));
        } else if (mNavMode == NavMode.MODE_OVERVIEW) {

        } else if (mNavMode == NavMode.MODE_REMAINING_OVERVIEW) {

        }
    }
}

/*
 * Fronts a native client manager as a singleton for account login, device activation, SMS and
 * multi-factor checks, log and config queries, and VPN tunnel control. Most calls go to
 * DeepGoSdkManager and wrap its integer result code in an SdkResult subclass, with getError
 * turning a non-zero code into text and 0 into an empty string. Asynchronous calls pass the
 * manager a callback that builds the result and forwards it to the caller's callback. The tunnel
 * methods build the VPN configuration from the manager's Pritevex info and start nothing when that
 * info is null.
 */
package com.pritevex.sdk;

import android.app.Activity;
import android.content.Context;

import com.pritevex.LogLevel;
import com.pritevex.go.AccountInfo;
import com.pritevex.go.AllowIp;
import com.pritevex.go.DeepApp;
import com.pritevex.go.DeepGoSdkManager;
import com.pritevex.go.Pritevex;
import com.pritevex.go.PritevexAbnormalLogCallBack;
import com.pritevex.go.PritevexAbnormalLogData;
import com.pritevex.go.PritevexCallBack;
import com.pritevex.go.PritevexCallBack2;
import com.pritevex.go.PritevexMultiAuthCode;
import com.pritevex.go.PritevexMultiAuthCodeCallBack;
import com.pritevex.go.PritevexMultiAuthData;
import com.pritevex.go.PritevexMultiAuthDataCallBack;
import com.pritevex.go.PritevexTrustLevelData;
import com.pritevex.go.PritevexTrustLevelDataCallBack;
import com.pritevex.go.PritevexUnauthorizedLogCallBack;
import com.pritevex.go.PritevexUnauthorizedLogData;
import com.pritevex.go.PritevexUploadDeviceInfoCallBack;
import com.pritevex.go.PritevexWeakConfigData;
import com.pritevex.go.PritevexWeakConfigDataCallBack;
import com.pritevex.go.Device;
import com.pritevex.sdk.exception.SdkNotInitException;
import com.pritevex.vpn.model.VpnConnection;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;
import com.pritevex.vpn.helper.PriteVexConfig;
import com.pritevex.vpn.helper.StartVpnHelper;
import com.pritevex.vpn.manager.VpnManager;

import java.util.ArrayList;
import java.util.Arrays;

public class DeepCloudSDK {
    private final String LOCAL_IP = "127.0.0.1/";
    /**
     * Scale for download progress: done times 100 over total gives a whole percentage.
     */
    private final int PERSENTS_UNIT = 100;
    private final static int SDK_FAILURE_CODE = -1; // 通用失败码
    private final static int SDK_SUCCESS_CODE = 0; // 通用成功码
    private DeepGoSdkManager deepGoSdkManager;
    /**
     * Protocol handed to the manager after a successful login through login; loginEx never applies
     * it.
     */
    private DeepGoSdkManager.PriteVexProtocol tunnelProtocol = DeepGoSdkManager.PriteVexProtocol.ProtocolPriteVexV2;
    /**
     * Cache for uploadDeviceInfo; a success until a changed result arrives.
     */
    private DeviceInfoUploadResult lastUploadDeviceInfoResult = new DeviceInfoUploadResult(SDK_SUCCESS_CODE, "", 0);
    /**
     * Value from the last startVpn call, reused by setTunnelState when it has to start a tunnel.
     */
    private boolean isDisallowedSelf;

    private DeepCloudSDK() {
        this.deepGoSdkManager = DeepGoSdkManager.getInstance();
    }

    /**
     * Holder idiom: the singleton is built when getInstance first loads this class, and the JVM
     * runs that class initialization once across threads.
     */
    private static class InstanceHolder {
        private static DeepCloudSDK INSTANCE = new DeepCloudSDK();
    }

    public static DeepCloudSDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Hands the Android context straight to the shared manager; this class keeps no reference to
     * it.
     */
    public void init(Context context) {
        deepGoSdkManager.init(context);
    }

    /**
     * 获取SdkErrorCode的相关描述
     *
     * @param errorCode errorCode
     * @return 该错误码的相关描述
     */
    public String getError(int errorCode) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        // Code 0 skips the manager lookup, so success results carry an empty message.
        if(errorCode== SDK_SUCCESS_CODE){
            return "";
        }

        return deepGoSdkManager.getErrorMsg(errorCode);
    }

    /**
     * 初始化SDK
     *
     * @param accountId     账号
     * @param deviceId      设备ID
     * @param serverAddress 服务器地址
     */
    public int initClient(String accountId, String deviceId, String serverAddress) {
        // Returns the manager's code directly, with no SdkResult wrapper and no message.
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        return deepGoSdkManager.initClient(accountId, deviceId, serverAddress);
    }

    /**
     * 获取后续的自动登录信息
     *
     * @param account  账号
     * @param deviceId 设备ID
     * @return 返回false则不具有自动登录条件
     */
    public Boolean loadAutoLoginData(String account, String deviceId) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        return deepGoSdkManager.loadAutoLoginData(account, deviceId);
    }

    /**
     * 登录操作
     *
     * @param type     登录类型
     * @param password 账户密码或者认证码
     * @param callback 回调
     * @return 回调callBack中的参数返回0代表登录成功
     */
    public SdkResult login(LoginType type, String password, LoginCallBack callback) {
        writeSdkLog(LogLevel.INFO, "tunnel protocol version " + tunnelProtocol.getValue()); // 日志上报
        // Maps the enum to the manager's numeric type: password 1, auth code 2, auto login 3; a
        // constant not listed here leaves 0. A null type throws NullPointerException at the
        // switch, before the init check.
        int nativeLoginType = 0;
        switch (type) {
            case AUTOLOGIN:
                nativeLoginType = 3;
                break;
            case AUTHCODELOGIN:
                nativeLoginType = 2;
                break;
            case PASSWORDLOGIN:
                nativeLoginType = 1;
                break;
        }
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        if (callback == null) {
            // Without a callback the manager's code comes back directly; on success only the
            // tunnel protocol is set, and saveClient is not called on this path.
            int ret = deepGoSdkManager.login(nativeLoginType, password, null);
            if (ret == SDK_SUCCESS_CODE) {
                deepGoSdkManager.setPritevexProtocol(this.tunnelProtocol);
                 return new SdkResult(SDK_SUCCESS_CODE,"");
            } else {
                return new SdkResult(ret, getError(ret));
            }
        } else {
            // The caller's callback runs first, then the client is saved and the protocol set, so
            // code inside the callback runs before saveClient.
            deepGoSdkManager.login(nativeLoginType, password, new PritevexCallBack() {
                @Override
                public void callBack(int ret) {
                    if (ret == SDK_SUCCESS_CODE) {
                        // 登录成功，返回值为0
                        callback.callBack(new SdkResult(SDK_SUCCESS_CODE, ""));
                        saveClient();
                        deepGoSdkManager.setPritevexProtocol(tunnelProtocol);
                    } else {
                        callback.callBack(new SdkResult(ret, getError(ret)));
                    }
                }
            });
            // This return ignores the login outcome; the real code arrives only through the
            // callback.
            return new SdkResult(SDK_SUCCESS_CODE, "");
        }
    }

    /**
     * 扩展登录方法
     *
     * @param type     登录类型
     * @param userName 用户名
     * @param password 账户密码或者认证码
     * @param callback 回调
     * @return 回调callBack中的参数返回0代表登录成功
     */
    public SdkResult loginEx(LoginType type, String userName, String password, LoginCallBack callback) {
        // Same type mapping as login, but this method writes no protocol log line and never sets
        // the tunnel protocol.
        int nativeLoginType = 0;
        switch (type) {
            case AUTOLOGIN:
                nativeLoginType = 3;
                break;
            case AUTHCODELOGIN:
                nativeLoginType = 2;
                break;
            case PASSWORDLOGIN:
                nativeLoginType = 1;
                break;
        }
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        if (callback == null) {
            int ret = deepGoSdkManager.loginEx(nativeLoginType, userName, password, null);
            if (ret == SDK_SUCCESS_CODE) {
                return new SdkResult(SDK_SUCCESS_CODE, "");
            } else {
                return new SdkResult(ret, getError(ret));
            }
        } else {
            deepGoSdkManager.loginEx(nativeLoginType, userName, password, new PritevexCallBack() {
                @Override
                public void callBack(int ret) {
                    if (ret == SDK_SUCCESS_CODE) {
                        // 登录成功，返回值为0
                        callback.callBack(new SdkResult(SDK_SUCCESS_CODE, ""));
                        saveClient();
                    } else {
                        callback.callBack(new SdkResult(ret, getError(ret)));
                    }
                }
            });
            return new SdkResult(SDK_SUCCESS_CODE, "");
        }
    }

    /**
     * 判断设备是否已激活
     *
     * @return 返回true代表已激活
     */
    public boolean isActive() {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        return this.deepGoSdkManager.isActive();
    }

    /**
     * 发送短信接口
     *
     * @param callback 回调
     */
    public void sendSms(SdkCallback callback) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        // The callback must be non-null; it is called for every code, failures included.
        deepGoSdkManager.sendSms(new PritevexCallBack() {
            @Override
            public void callBack(int ret) {
                // 短信发送成功，返回值为0
                callback.callback(new SdkResult(ret, getError(ret)));
            }
        });
    }

    /**
     * 删除用户绑定设备
     *
     * @param deviceId 设备ID
     * @param callback 回调
     */
    public void deleteDevice(String deviceId, SdkCallback callback) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        deepGoSdkManager.deleteDevice(deviceId, new PritevexCallBack() {
            @Override
            public void callBack(int ret) {
                callback.callback(new SdkResult(ret, getError(ret)));
            }
        });
    }

    /**
     * 保存SDK信息到本地
     */
    public void saveClient() {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        deepGoSdkManager.saveClient();
    }

    /**
     * 激活设备
     *
     * @param authCode 激活码
     * @param callback 回调
     */
    public void activeClient(String authCode, SdkCallback callback) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        deepGoSdkManager.activeClient(authCode, new PritevexCallBack() {
            @Override
            public void callBack(int ret) {
                callback.callback(new SdkResult(ret, getError(ret)));
            }
        });
    }

    /**
     * 获取日志
     *
     * @param page                页码(从1开始)
     * @param size                每页条数
     * @param abnormalLogCallback 回调
     */
    public void getAbnormalLog(int page, int size, AbnormalLogCallback abnormalLogCallback) {
        // A null callback returns at once without contacting the manager; these query methods also
        // skip the init check.
        if (abnormalLogCallback == null) {
            return;
        }
        deepGoSdkManager.getAbnormalLog(page, size, new PritevexAbnormalLogCallBack() {
            @Override
            public void callBack(int ret, PritevexAbnormalLogData data) {
                abnormalLogCallback.onAbnormalLog(new AbnormalLogResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 获取未授权应用访问日志
     *
     * @param page                    页码(从1开始)
     * @param size                    每页条数
     * @param unauthorizedLogCallback 回调
     */
    public void getUnauthorizedLog(int page, int size, UnauthorizedLogCallback unauthorizedLogCallback) {
        if (unauthorizedLogCallback == null) {
            return;
        }
        deepGoSdkManager.getUnauthorizedLog(page, size, new PritevexUnauthorizedLogCallBack() {
            @Override
            public void callBack(int ret, PritevexUnauthorizedLogData data) {
                unauthorizedLogCallback.onUnauthorizedLog(new UnauthorizedLogResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 获取用户账号信任等级
     *
     * @param trustLevelCallback 回调
     */
    public void getTrustLevel(TrustLevelCallback trustLevelCallback) {
        if (trustLevelCallback == null) {
            return;
        }
        deepGoSdkManager.getTrustLevel(new PritevexTrustLevelDataCallBack() {
            @Override
            public void callBack(int ret, PritevexTrustLevelData data) {
                trustLevelCallback.onTrustLevel(new TrustLevelResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 获取多种认证数据
     *
     * @param multiAuthDataCallback 回调
     */
    public void getMultiauthData(MultiAuthDataCallback multiAuthDataCallback) {
        if (multiAuthDataCallback == null) {
            return;
        }
        deepGoSdkManager.getMultiauthData(new PritevexMultiAuthDataCallBack() {
            @Override
            public void callBack(int ret, PritevexMultiAuthData data) {
                multiAuthDataCallback.onMultiAuthData(new MultiAuthDataResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 发送多种认证验证码
     *
     * @param multiAuthCodeCallback 回调
     */
    public void getMultiauthCode(MultiAuthCodeCallback multiAuthCodeCallback) {
        if (multiAuthCodeCallback == null) {
            return;
        }
        deepGoSdkManager.getMultiauthCode(new PritevexMultiAuthCodeCallBack() {
            @Override
            public void callBack(int ret, PritevexMultiAuthCode data) {
                multiAuthCodeCallback.onMultiAuthCode(new MultiAuthCodeResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 多种认证中的验证码校验
     *
     * @param authCode    验证码
     * @param multiAuthId authId
     * @param callback    回调
     */
    public void checkMultiauthCode(String authCode, String multiAuthId, SdkCallback callback) {
        if (callback == null) {
            return;
        }
        // Unlike sendSms, a null callback here is ignored without error.
        deepGoSdkManager.checkMultiauthCode(authCode, multiAuthId, new PritevexCallBack() {
            @Override
            public void callBack(int ret) {
                callback.callback(new SdkResult(ret, getError(ret)));
            }
        });
    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo(DeviceInfoCallback deviceInfoCallback) {
        if (deviceInfoCallback == null) {
            return;
        }
        // Any reply other than DEVICE_INFO_NO_CHANGE replaces the cached result before it is
        // delivered, so the next no-change reply repeats that newer result.
        deepGoSdkManager.uploadDeviceInfo(new PritevexUploadDeviceInfoCallBack() {
            @Override
            public void callBack(int ret, int status) {
                // An unchanged device reports the previous result.
                if (ret == DeepGoSdkManager.DEVICE_INFO_NO_CHANGE) {
                    deviceInfoCallback.onDeviceInfo(lastUploadDeviceInfoResult);
                } else {
                    lastUploadDeviceInfoResult = new DeviceInfoUploadResult(ret, getError(ret), status);
                    deviceInfoCallback.onDeviceInfo(lastUploadDeviceInfoResult);
                }
            }
        });
    }

    /**
     * 获取弱配置信息
     *
     * @param weakConfigCallback 回调
     */
    public void getWeakConfig(WeakConfigCallback weakConfigCallback) {
        if (weakConfigCallback == null) {
            return;
        }
        deepGoSdkManager.getWeakConfig(new PritevexWeakConfigDataCallBack() {
            @Override
            public void callBack(int ret, PritevexWeakConfigData data) {
                weakConfigCallback.onWeakConfig(new WeakConfigResult(ret, getError(ret), data));
            }
        });
    }

    /**
     * 修改账户密码
     *
     * @param oldPwd   原密码
     * @param newPwd   新密码
     * @param userId   用户ID
     * @param smsCode  短信验证码
     * @param callback 回调
     */
    public void modifyPassword(String oldPwd, String newPwd, String userId, String smsCode, SdkCallback callback) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        // Unlike the other callbacks, the message comes from the manager's reply rather than from
        // getError.
        deepGoSdkManager.modifyPwd(oldPwd, newPwd, userId, smsCode, new PritevexCallBack2() {
            @Override
            public void callBack(int ret, String msg) {
                callback.callback(new SdkResult(ret, msg));
            }
        });
    }

    /**
     * 获取Deeptun信息
     *
     * @return PritevexInfo对象
     */
    public Pritevex getPritevexInfo() {
        // Returns the manager's Pritevex info; getPriteVexConfig reads the same data to build the
        // tunnel.
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        return this.deepGoSdkManager.getPritevexInfo();
    }

    /**
     * 获取Device对象列表
     *
     * @return ArrayList {@code List<Device>}
     */
    public ArrayList<Device> getDeviceList() {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        return this.deepGoSdkManager.getDevices();
    }

    /**
     * 获取Tun配置
     *
     * @return PriteVexConfig 对象
     */
    private PriteVexConfig getPriteVexConfig() {
        // Returns null when the manager has no Pritevex info, and then refreshPriteVexTunnel and
        // startVpn start no tunnel.
        Pritevex pritevexInfo = deepGoSdkManager.getPritevexInfo();
        if (pritevexInfo != null) {
            ArrayList<String> allowedAddresses = new ArrayList<>();
            // 把allowedIP全部放入开启VPN时所使用的参数
            for (DeepApp app : pritevexInfo.getApps()) {
                // Addresses from every app are merged in order, duplicates included.
                for (AllowIp allowIp : app.getAllowedIps()) {
                    if (allowIp.ip.indexOf(LOCAL_IP) == -1) {
                        allowedAddresses.add(allowIp.ip);
                    }
                }
            }
            PriteVexConfig.PriteVexConfigBuilder configBuilder = new PriteVexConfig.PriteVexConfigBuilder();
            configBuilder.setAllowedIps(allowedAddresses);
            configBuilder.setEndpoint(pritevexInfo.getServer_endpoint());
            configBuilder.setKeepAliveTime(pritevexInfo.getHeart_beat());
            configBuilder.setListenPort("0");
            // The private key and label are read from fresh getPritevexInfo calls rather than from
            // pritevexInfo.
            configBuilder.setClientPrivateKey(deepGoSdkManager.getPritevexInfo().getClient_priv_key());
            // The tunnel label is set to the client public key.
            configBuilder.setLabel(deepGoSdkManager.getPritevexInfo().getClient_pub_key());
            configBuilder.setServerPublicKey(pritevexInfo.getServer_pub_key());
            configBuilder.setInterfaceAddress(pritevexInfo.getClientIp());
            // set dns address
            String dnsAddress = pritevexInfo.getDns();
            ArrayList<String> dns =null;
            if(!dnsAddress.isEmpty()){
                dns = new ArrayList<>();
                dns.addAll(Arrays.asList(dnsAddress.split("\\:|,")));
            }
            configBuilder.setResolvers(dns);

            // 返回设置好config
            return configBuilder.build();
        }
        // 此处表示根据相关信息，不具有建立链接的条件
        return null;
    }

    /**
     * 刷新DeepTun隧道，并重启
     *
     * @param activity activity 主要调用时的调用隧道的页面
     */
    public void refreshPriteVexTunnel(Activity activity) {
        PriteVexConfig priteVexConfig = getPriteVexConfig();
        if (priteVexConfig != null) {
            try {
                // 重建连接并重启
                VpnConnection vpnConnection = StartVpnHelper.obtainFragment(activity).generateTunnelConfig(priteVexConfig);
                StartVpnHelper.obtainFragment(activity).refreshTunnel(vpnConnection);
            } catch (Exception e) {
                // 刷新隧道时所产生的错误
                writeSdkLog(LogLevel.ERROR, "DeepCloudSDK refreshTunnel Error: " + e.getMessage());
            }
        }
    }

    /**
     * 开启Vpn隧道并回调工作状态
     *
     * @param activity         activity 显示VPN使用的调用页面
     * @param isDisallowedSelf Disallowed App itself
     * @param vpnStateCallback 回调
     */
    public void startVpn(Activity activity, boolean isDisallowedSelf, VpnState vpnStateCallback) {
        if (this.deepGoSdkManager == null) {
            throw new SdkNotInitException();
        }
        // Each call registers one more listener before the config check, so a listener is added
        // even when no tunnel starts; states with a null direction are dropped.
        VpnManager.getInstance().addVpnStateListener(new VpnManager.VpnStateListener() {
            @Override
            public void onStateChange(TunnelDirection direction, int reason) {
                if (direction != null) {
                    // 隧道当前状态为 direction
                    vpnStateCallback.onChange(new VpnStateResult(reason, getError(reason), direction));
                }
            }
        });
        // 保存是否排除SDK自身
        this.isDisallowedSelf = isDisallowedSelf;
        // 根据用户登陆信息生成Tun需要的连接信息
        PriteVexConfig priteVexConfig = getPriteVexConfig();
        if (priteVexConfig != null) {
            // 开启VPN隧道服务
            VpnManager.getInstance().startTunnel(activity, priteVexConfig, "", isDisallowedSelf);
        }
    }

    /**
     * 回调Vpn状态
     *
     * @param vpnStateCallback 回调
     */
    public void vpnState(VpnState vpnStateCallback) {
        // Registers a listener only; it starts nothing, and each call adds another one.
        VpnManager.getInstance().addVpnStateListener(new VpnManager.VpnStateListener() {
            @Override
            public void onStateChange(TunnelDirection direction, int reason) {
                if (direction != null) {
                    // 回调隧道状态
                    vpnStateCallback.onChange(new VpnStateResult(reason, getError(reason), direction));
                }
            }
        });
    }

    /**
     * 自定义设置Vpn状态
     *
     * @param activity         activity 显示VPN使用的调用页面
     * @param direction        开启或关闭隧道
     * @param vpnStateCallback 回调
     */
    public void setTunnelState(Activity activity, TunnelDirection direction, VpnState vpnStateCallback) {
        // 需要通过当前是否存在隧道状态来判断是否直接切换状态
        if (VpnManager.getInstance().getCurrentDirection() != null) {
            // With a tunnel present, its state is switched in place. Otherwise only UP starts one,
            // through startVpn with the stored isDisallowedSelf, which is false if startVpn never
            // ran; DOWN leaves the VPN off.
            VpnManager.getInstance().changeState(direction, new VpnManager.StateChangeListener() {
                @Override
                public void onStateChangeCompleted(TunnelDirection newDirection, int reason) {
                    // Completions with a null direction are not passed to the caller.
                    if (newDirection != null) {
                        vpnStateCallback.onChange(new VpnStateResult(reason, getError(reason), newDirection));
                    }
                }
            });
        } else if (direction == TunnelDirection.UP) {
            // 传入是否需要去除SDK自身，true则不经Tunnel，false则走Tunnel
            startVpn(activity, isDisallowedSelf, vpnStateCallback);
        }
    }

    /**
     * 生成密钥对
     *
     * @return 密钥对
     */
    public String[] generaKey() {
        // Delegates key generation to VpnManager without any init check.
        return VpnManager.getInstance().generaKey();
    }

    /**
     * 从服务器拉去DeepLite应用包
     *
     * @param downloadCallback 回调
     */
    public int downloadDeeplite(DownloadCallback downloadCallback) {
        if (this.deepGoSdkManager == null) {
            // Unlike most methods here, a null manager returns SDK_FAILURE_CODE instead of
            // throwing.
            return SDK_FAILURE_CODE;
        }
        // The returned code is the manager's immediate answer; stages arrive later through the
        // callback, whose number selects the status: 1 no update, 2 start, 3 progress, 4 finish,
        // any other failed.
        int ret = deepGoSdkManager.downloadDeeplite(new PritevexCallBack2() {
            @Override
            public void callBack(int stage, String detail) {
                switch (stage) {
                    case 1:
                        // 不需要升级
                        downloadCallback.onDownload(new DownloadResult(SDK_SUCCESS_CODE, "", DownloadStatus.NO_UPDATE, 0, ""));
                        break;
                    case 2:
                        // 开始下载
                        downloadCallback.onDownload(new DownloadResult(SDK_SUCCESS_CODE, "", DownloadStatus.DOWNLOAD_START, 0, ""));
                        break;
                    case 3:
                        // 下载进度回调
                        int nowPercent = -1;
                        // detail is done:total; for example, 512:2048 gives 512*100/2048 = 25. A
                        // malformed value, a non-number or a zero total leaves the progress at -1.
                        if (!detail.isEmpty() && detail.indexOf(":") > 0) {
                            String[] parts = detail.split(":");
                            if (parts.length == 2) {
                                try {
                                    // Multiplication comes before division in long arithmetic, so
                                    // 1:3 gives 100/3 = 33 rather than 0.
                                    nowPercent = (int) (Long.parseLong(parts[0]) * PERSENTS_UNIT / Long.parseLong(parts[1]));
                                } catch (Exception e) {
                                    // Only parse and division errors are logged; a wrongly shaped
                                    // detail passes -1 without a log entry.
                                    writeSdkLog(LogLevel.ERROR, "downloadDeeplite stage = " + stage + "  detail = " + detail);
                                }
                            }
                        }
                        // A progress result is sent even when the percentage stays -1.
                        downloadCallback.onDownload(new DownloadResult(SDK_SUCCESS_CODE, "", DownloadStatus.DOWNLOADING, nowPercent, ""));
                        break;
                    // On finish, detail is passed on as the package name.
                    case 4:
                        // 下载完毕
                        downloadCallback.onDownload(new DownloadResult(SDK_SUCCESS_CODE, "", DownloadStatus.DOWNLOAD_FINISH, 0, detail));
                        break;
                    default:
                        // 下载失败
                        downloadCallback.onDownload(new DownloadResult(SDK_FAILURE_CODE, "", DownloadStatus.DOWNLOAD_FAILED, 0, ""));
                        break;
                }
            }
        });

        return ret;
    }

    /**
     * 写入SDK日志
     *
     * @param level   打印日志等级
     * @param message 打印内容
     */
    public void writeSdkLog(LogLevel level, String message) {
        // This method and the getters below call the manager directly, with no init check.
        deepGoSdkManager.writeSdkLog(level, message);
    }

    /**
     * 获取当前SDK中的弱配信息间隔信息
     *
     * @return 间隔时间
     */
    public int getWeakConfigInterval() {
        return deepGoSdkManager.getWeakConfigInterval();
    }

    /**
     * 获取当前设备ip地址信息
     * @return ip地址
     */
    public String getIpAddress(){
        return deepGoSdkManager.getIpAddress();
    }

    /**
     * 清除client中过期信息内容
     */
    public void destoryClient() {
        // The log line goes through DeepGoSdkManager.getInstance() rather than through the field.
        DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "Destory Client"); // 日志上报
        // 删除client的相关信息
        VpnManager.getInstance().onDestroy(); // 先清除隧道中的信息
        // The manager's client data is cleared only after VpnManager.onDestroy returns.
        deepGoSdkManager.destoryClient();
    }

    /**
     * 查询账户信息
     *
     * @return 账户信息
     */
    public AccountInfo getAccountInfo(){
        return deepGoSdkManager.getAccountInfo();
    }

    /**
     * 查询Access token
     *
     * @return token
     */
    public String  getAccessToken(){
        return deepGoSdkManager.getAccessToken();
    }
}

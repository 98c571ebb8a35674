/*
 * Starts a VPN tunnel from an Activity through a headless, retained fragment that is found by tag
 * or added when absent. startVpn turns a config into a VpnConnection and runs sendFwknop on a
 * background executor. Only after that finishes does it add the tunnel under the vpnName string
 * resource, or apply the new settings to an existing tunnel. The backend is then fetched on the
 * main thread. For a GoBackend the system VPN consent screen may be launched, and the answer
 * arrives in onActivityResult. The resulting tunnel state and error code are published through
 * VpnManager and may also be persisted.
 */
package com.pritevex.vpn.helper;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pritevex.LogLevel;
import com.pritevex.go.DeepGoSdkManager;
import com.pritevex.sdk.R;
import com.pritevex.vpn.model.BadConfigException;
import com.pritevex.vpn.model.ConfigParseException;
import com.pritevex.vpn.model.DnsServers;
import com.pritevex.vpn.model.InterfaceConfig;
import com.pritevex.vpn.model.IpNetworks;
import com.pritevex.vpn.model.PeerConfig;
import com.pritevex.vpn.model.Tunnel;
import com.pritevex.vpn.model.Tunnel.TunnelDirection;
import com.pritevex.vpn.model.VpnConnection;
import com.pritevex.vpn.backend.Backend;
import com.pritevex.vpn.backend.GoBackend;
import com.pritevex.vpn.util.TunnelMap;
import com.pritevex.vpn.manager.AsyncExecutor;
import com.pritevex.vpn.manager.TunnelManager;
import com.pritevex.vpn.manager.VpnManager;

public class StartVpnHelper {

    /**
     * Returns the tagged fragment if present, otherwise adds a new one. It returns null only when
     * the activity or its fragment manager is null.
     */
    public static VpnFragment obtainFragment(
            Activity activity) {
        if (activity == null || activity.getFragmentManager() == null) {
            return null;
        }

        VpnFragment fragment = findVpnFragment(activity);

        if (fragment == null) {
            fragment = new VpnFragment();
            final FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit would throw.
            fragmentManager.beginTransaction().add(fragment, "VpnFragment")
                    .commitAllowingStateLoss();
            // Runs the add at once, so findFragmentByTag sees the fragment before this returns.
            // Without it, a second call before the transaction runs would add a second fragment.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private static VpnFragment findVpnFragment(
            Activity activity) {
        if (activity == null || activity.getFragmentManager() == null) {
            return null;
        }

        return (VpnFragment) activity.getFragmentManager().findFragmentByTag(
                "VpnFragment");
    }

    public static class VpnFragment extends Fragment {

        /**
         * Set in onCreate and used as the context for VpnManager, toasts and string resources, so
         * startVpn needs the fragment to be created first.
         */
        private Application application;
        /**
         * MTU written into every generated interface config.
         */
        private int mtu = 950;

        public VpnFragment() {
        }

        @Override
        public void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            //setRetainInstance, 旋转屏幕或者其他任何配置改变
            // 都不会销毁fragment，而是界面会重新创建，并且fragment保持存活
            setRetainInstance(true);
            // Keeps the application rather than the activity, so the retained fragment holds no
            // activity reference across recreation.
            application = getActivity().getApplication();
        }

        public void startVpn(
                PriteVexConfig priteVexConfig,
                String vpnName,
                boolean persistent
        ) {
            // Init and the persistence flag are applied before the config is built, so they take
            // effect even when generation fails.
            VpnManager.getInstance().init(application);
            VpnManager.getInstance().setPersistent(persistent);
            VpnConnection vpnConnection = null;
            try {
                vpnConnection = generateTunnelConfig(priteVexConfig);
            } catch (Exception e) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, e.toString());
                Toast.makeText(application, e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            final VpnConnection conf = vpnConnection;
            // whenComplete calls onPrepared whether sendFwknop succeeds or throws. The tunnel is
            // applied only when no throwable arrives.
            AsyncExecutor.getExecutor().getBackground().submit(VpnFragment::sendFwknop)
                    .whenComplete((unused, throwable) -> onPrepared(conf, unused, throwable));
        }

        private static void sendFwknop() {
            DeepGoSdkManager.getInstance().fwknop();
        }

        private void onPrepared(VpnConnection conf, Void unused, Throwable throwable) {
            if (throwable == null) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "startPriteVex");
                try {
                    applyTunnel(conf);
                } catch (Exception e) {
                    DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, e.toString());
                }
            } else {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, throwable.toString());
            }
        }

        /**
         * Only updates an existing tunnel stored under vpnName. It never adds one or asks for VPN
         * consent, and it does nothing when there is no tunnel manager.
         */
        public void refreshTunnel(VpnConnection newTun) {
            if (VpnManager.getInstance().getTunnelManager() == null) {
                return;
            }
            DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "VpnFragment refreshPriteVex");
            VpnManager.getInstance().getTunnelManager().getTunnels()
                    .then(tunnelMap -> onTunnelsLoaded(newTun, tunnelMap));
        }

        private void onTunnelsLoaded(VpnConnection newTun, TunnelMap tunnelMap) {
            if(tunnelMap.containsKey(application.getString(R.string.vpnName))) {
                tunnelMap.get(application.getString(R.string.vpnName)).apply(newTun)
                        .whenComplete(VpnFragment.this::onTunnelRefreshed);
            }
        }

        /**
         * Runs even when the apply failed. It then brings the tunnel up through
         * setTunnelState(false), so the state is published but not persisted.
         */
        private void onTunnelRefreshed(VpnConnection vpnConnection, Throwable throwable) {
            if (throwable != null) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, throwable.toString());
            }
            AsyncExecutor.getExecutor().getBackendOnMainThread()
                    .then(this::bringTunnelUpIfGoBackend);
        }

        private void bringTunnelUpIfGoBackend(Backend backend) {
            if (backend instanceof GoBackend) {
                setTunnelState(false);
            }
        }

        private void applyTunnel(VpnConnection newTun){
            if (VpnManager.getInstance().getTunnelManager() == null) {
                return;
            }
            VpnManager.getInstance().getTunnelManager().getTunnels()
                    .then(tunnelMap -> addOrUpdateTunnel(newTun, tunnelMap));
        }

        /**
         * The tunnel is keyed by the vpnName string resource. An existing entry gets the new
         * settings; otherwise a new entry is added.
         */
        private void addOrUpdateTunnel(VpnConnection newTun, TunnelMap tunnelMap){
            if(tunnelMap.containsKey(application.getString(R.string.vpnName))) {
                tunnelMap.get(application.getString(R.string.vpnName)).apply(newTun)
                        .whenComplete(this::onTunnelApplied);
            } else {
                VpnManager.getInstance().getTunnelManager()
                        .add(application.getString(R.string.vpnName), newTun)
                        .whenComplete(this::onTunnelAdded);
            }
        }

        /**
         * Continues after a failed apply, so the existing tunnel still goes through the consent
         * check and is brought up.
         */
        private void onTunnelApplied(VpnConnection vpnConnection, Throwable throwable) {
            if (throwable != null) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, throwable.toString());
            }
            AsyncExecutor.getExecutor().getBackendOnMainThread()
                    .then(this::requestVpnPermission);
        }

        /**
         * A failed add stops here, since no new entry exists to bring up.
         */
        private void onTunnelAdded(Tunnel tunnel, Throwable throwable) {
            if (throwable != null) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, throwable.toString());
                return;
            }
            AsyncExecutor.getExecutor().getBackendOnMainThread()
                    .then(this::requestVpnPermission);
        }

        /**
         * VpnService.prepare returns null once the user has already granted VPN consent, so the
         * tunnel goes straight up. Otherwise the consent screen is launched and onActivityResult
         * takes over. Other backends skip consent.
         */
        private void requestVpnPermission(Backend backend){
            if (backend instanceof GoBackend) {
                final Intent intent = GoBackend.VpnService.prepare(application);
                if (intent != null) {
                    DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "请求vpn权限");
                    // This request code must match the one checked in onActivityResult.
                    startActivityForResult(intent, 23491);
                } else {
                    setTunnelState(true);
                }
            } else {
                setTunnelState(true);
            }
        }

        /**
         * 根据priteVexConfig中的值生成VpnConnection
         *
         * @param priteVexConfig {@link PriteVexConfig}
         */
        public VpnConnection generateTunnelConfig(PriteVexConfig priteVexConfig)
                throws ConfigParseException, BadConfigException {

            DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "generaConfig");
            // A null config yields a null connection rather than an exception.
            if(priteVexConfig == null){
                return null;
            }

            final String clientPrivatekey = priteVexConfig.clientPrivateKey;
            final String serverPublickey = priteVexConfig.serverPublicKey;

            final PeerConfig.Builder peerBuilder = new PeerConfig.Builder();
            // Each allowed IP is parsed on its own, and a malformed entry is skipped with a stack
            // trace, so one bad range drops only itself.
            for (String allowedIp : priteVexConfig.allowedIps) {
                try{
                    peerBuilder.addAllowedIp(IpNetworks.parse(allowedIp));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            peerBuilder.setEndpoint(priteVexConfig.endpoint);
            peerBuilder.setPersistentKeepalive(priteVexConfig.keepAliveTime);
            peerBuilder.setPublicKey(serverPublickey);

            final InterfaceConfig.Builder interfaceBuilder = new InterfaceConfig.Builder();
            // Unlike allowed IPs, a bad interface address is not caught here. It aborts
            // generation, and startVpn reports it as a toast.
            interfaceBuilder.setAddress(IpNetworks.parse(priteVexConfig.interfaceAddress));
            interfaceBuilder.setListenPort(priteVexConfig.listenPort);
            interfaceBuilder.setPrivateKey(clientPrivatekey);

            final VpnConnection.Builder tunnelBuilder = new VpnConnection.Builder();
            tunnelBuilder.set(peerBuilder.build());

            // Resolvers are optional. A bad entry is skipped the same way as a bad allowed IP.
            if(priteVexConfig.resolvers != null && priteVexConfig.resolvers.size() > 0) {
                for (String dns : priteVexConfig.resolvers) {
                    try {
                        interfaceBuilder.addDns(DnsServers.parse(dns));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            interfaceBuilder.setMtu(mtu);
            tunnelBuilder.set(interfaceBuilder.build());
            return tunnelBuilder.build();
        }

        /**
         * persist decides only whether the final state is also saved. The state is published
         * either way.
         */
        protected void setTunnelState(final boolean persist) {
            DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "setTunnelState");
            final TunnelManager tunnelManager = VpnManager.getInstance().getTunnelManager();
            if (tunnelManager != null) {
                tunnelManager.getTunnels()
                        .then(tunnels -> applyTunnelState(persist, tunnels));
            }
        }

        /**
         * Acts on the entry at the tunnel map's last key rather than looking it up by vpnName.
         */
        private static void applyTunnelState(
                final boolean persist,
                final TunnelMap tunnels) {
            // 始终请求开启隧道，persist 只决定是否持久化状态
            tunnels.get(tunnels.lastKey())
                    .setState(TunnelDirection.of(true))
                    .whenComplete((newState, throwable) ->
                                    onTunnelStateApplied(tunnels, persist,
                                                newState, throwable));
        }

        private static void onTunnelStateApplied(
                TunnelMap tunnels,
                boolean persist,
                TunnelDirection newState,
                Throwable throwable) {
            TunnelDirection finalState;
            int errorCode = 0;

            // When the change yields no new state, as when whenComplete receives an exception, the
            // tunnel's current state is reported instead.
            if (newState != null) {
                finalState = newState;
            } else {
                finalState = tunnels.get(tunnels.lastKey()).getState();
            }

            if (throwable != null) {
                DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.ERROR, throwable.toString());
                // Only a TunnelException set as the cause supplies an error code. Any other
                // failure is reported with code 0.
                if(throwable.getCause() instanceof TunnelException) {
                    errorCode = ((TunnelException)throwable.getCause()).getErrorCode();
                }
            }

            final int finalErrorCode = errorCode;
            // Publishing and persisting run on the background executor rather than on the thread
            // that completed the state change.
            AsyncExecutor.getExecutor().getBackground().execute(() ->
                    updateTunnelState(finalState, finalErrorCode, persist));
        }

        /**
         * The state is always published, but it is persisted only when persist is true.
         */
        private static void updateTunnelState(TunnelDirection newState, int errorCode, boolean persist){
            VpnManager.getInstance().updateState(newState, errorCode);
            if(persist) {
                VpnManager.getInstance().persistState(newState, errorCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Denial publishes DOWN with code 0 without persisting it. Consent brings the tunnel
            // up and persists the resulting state.
            if (requestCode == 23491) {
                if (resultCode != Activity.RESULT_OK) {
                    DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "未允许vpn权限");
                    Toast.makeText(getActivity().getApplication(), "请允许VPN权限", Toast.LENGTH_LONG).show();
                    VpnManager.getInstance().updateState(TunnelDirection.DOWN, 0);
                } else {
                    setTunnelState(true);
                }
            }
        }

        @Override
        public void onDestroy() {
            DeepGoSdkManager.getInstance().writeSdkLog(LogLevel.INFO, "onDestroy VpnFragment");
            super.onDestroy();
        }
    }
}

/*
 * Wrapper over Android's WifiManager that scans, checks for an SSID, builds and joins open-network
 * configurations, reads the current SSID and BSSID, and switches Wi-Fi on or off. The connection
 * info is fetched again on each getter call rather than kept from construction. To join an open
 * network, a caller builds a config with createOpenConfig, which first removes any saved entry
 * with that SSID, and then passes it to connectNetwork.
 */
package com.nornera;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiHelper {

    private WifiManager wifiManager;
    private WifiInfo connectionInfo;
    /**
     * Raw list from the latest scan; hasSsid and scanNetworks each overwrite it.
     */
    List scanResults;
 
    public WifiHelper(Context context) {
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        this.connectionInfo = wifiManager.getConnectionInfo();
    }
 
    private WifiConfiguration findConfiguredNetwork(String SSID) {
        WifiConfiguration matchingConfig = null;
 

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        for(WifiConfiguration tempConfig : configuredNetworks) {
            // Saved configurations keep the SSID in double quotes, so the bare name is quoted
            // before comparing; null comes back when none matches.
            if(tempConfig.SSID.equals("\"" + SSID + "\"")) {
                matchingConfig = tempConfig;
                break;
            }
        }
 
        return matchingConfig;
    }
 
    public final void connectNetwork(WifiConfiguration wifiConfig) {
 
        // addNetwork returns the new network id, or -1 when the platform rejects the config.
        // Passing true to enableNetwork also disables the other saved networks so this one is
        // tried.
        int networkId = wifiManager.addNetwork(wifiConfig);
        wifiManager.enableNetwork(networkId, true);

    }

    public final boolean hasSsid(String ssid)
    {
        // startScan only requests a scan; getScanResults returns the latest completed scan, which
        // may be older than this request.
        wifiManager.startScan();

        scanResults = wifiManager.getScanResults();
        boolean found = false;

        for(int index = 0; index < this.scanResults.size(); ++index) {
            // Scan results carry the bare SSID without quotes, so the argument is compared as
            // given.
            if(((ScanResult)this.scanResults.get(index)).SSID.toString().equals(ssid)) {
                found = true;
                break;
            }
        }

        return found;
    }
    
    public final String [] scanNetworks()
    {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        String [] hotList = new String[scanResults.size()];
        for(int i=0;i < scanResults.size();i++){
        	// Each entry reads "SSID,BSSID,level", with level the signal strength in dBm, such as
        	// -52.
        	hotList[i] = ((ScanResult)scanResults.get(i)).SSID.toString() + "," + ((ScanResult)scanResults.get(i)).BSSID.toString() + "," +((ScanResult)scanResults.get(i)).level;
        }
        return hotList;
        
    }
 
    public final WifiConfiguration createOpenConfig(String SSID) {
 
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
 
        // Quoted, as the platform expects for a text SSID.
        wifiConfig.SSID = "\"" + SSID + "\"";
 
        WifiConfiguration tempConfig = this.findConfiguredNetwork(SSID);
 
        // A saved entry with the same SSID is removed first so that adding this config does not
        // leave two entries for it.
        if(tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }
 
        // hiddenSSID makes the platform probe for the network even when it does not broadcast its
        // name.
        wifiConfig.hiddenSSID = true;
 
        // KeyMgmt.NONE, with every other set cleared, makes this an open network with no password.
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
 
        return wifiConfig;
    }
  
    public final String getBssid()
    {
    	connectionInfo = wifiManager.getConnectionInfo();
    	// Not joined to a network: the all-zero BSSID, which the screens read as "not joined"
    	return connectionInfo.getBSSID() == null ? "00:00:00:00:00:00" : connectionInfo.getBSSID();
    }
    
    public final String getSsid()
    {
    	connectionInfo = wifiManager.getConnectionInfo();
    	// The platform returns the SSID in double quotes when it decodes as UTF-8, unlike the bare
    	// names in scan results.
    	return connectionInfo.getSSID();
    } 
    
    public final void enableWifi() {
        // Both switches check the current state first, so repeating a call changes nothing.
        if(!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
 
    public final void disableWifi() {
        if(wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }
 
    public final boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public final void disconnect() {
        wifiManager.disconnect();
    }

    public final void reconnect() {
        wifiManager.reconnect();
    }
}

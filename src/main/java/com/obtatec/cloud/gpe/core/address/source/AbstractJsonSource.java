/*
 * Base for sources whose addresses come from a JSON document delivered as bytes. Subclasses supply
 * the bytes through fetchBytes, and build parses them into ConnectInfo entries plus read-timeout
 * and keep-alive values. Addresses that PackageFilter.isBlocked reports are dropped. Every kept
 * address is stamped with the config's current time.
 */
package com.obtatec.cloud.gpe.core.address.source;

import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.session.ConnectInfo;
import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractJsonSource extends DataSource {
    private List<ConnectInfo> addresses;
    private int configVersion;
    private int readTimeout;
    private int keepAlive;
    PlatformConfig config;

    public AbstractJsonSource(PlatformConfig config) {
        // configVersion starts at 1 and keeps that value when the JSON has no configVer.
        this.addresses = new ArrayList<ConnectInfo>();
        this.configVersion = 1;
        this.config = config;
    }
    
    abstract byte[] fetchBytes();
    
    private void parseResponse(byte[] response) {
        // On a null or empty response the list stays empty and readTimeout and keepAlive stay 0,
        // because the 30000 and 240000 defaults are applied only once parsing proceeds.
        if (response == null || response.length == 0) {
            return;
        }

        try {
            long now = config.getTime();
            String jsonObject = new String(response, "utf-8");
            Logger.log(tag, "nds: " + jsonObject);
            JSONObject jo = new JSONObject(jsonObject);
            configVersion = jo.optInt("configVer", configVersion);
            // A missing prt or k falls back to 30000 or 240000, matching the DataSource defaults.
            readTimeout = jo.optInt("prt", 30000);
            keepAlive = jo.optInt("k", 240000);

            // Without gpusIps the timing values are still set, but no address is added.
            if(!jo.has("gpusIps")) {
                return;
            }
            JSONArray jArray = jo.getJSONArray("gpusIps");
            int len = jArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject server = jArray.getJSONObject(i);
                if (server == null) {
                    continue;
                }
                String ip = server.optString("gpusIp");
                if (!PackageFilter.isBlocked(ip)) {
                    // Each entry defaults to port 5222 and pa 1 when those keys are missing.
                    int port = server.optInt("port", 5222);
                    int pa = server.optInt("pa", 1);
                    ConnectInfo addr = new ConnectInfo(ip, port, pa, now);
                    addresses.add(addr);
                }
            }

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public int getTimeout() {
        return readTimeout;
    }

    @Override
    public int getAddressCount() {
        return addresses.size();
    }

    @Override
    public ConnectInfo getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public List<ConnectInfo> getAddresses() {
        // Returns the internal list itself, so callers share its contents.
        return addresses;
    }

    @Override
    void build() {
        parseResponse(fetchBytes());
    }
}

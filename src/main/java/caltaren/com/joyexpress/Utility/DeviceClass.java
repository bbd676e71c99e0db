package caltaren.com.joyexpress.Utility;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device details sent with a registration.
 */
public class DeviceClass {

    /**
     * The hardware address of the first network interface that has one, as "aa:bb:cc:dd:ee:ff";
     * "" when none can be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}

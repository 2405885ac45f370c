package unnamed;

import de.schlichtherle.license.CipherParam;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * TrueLicense cipher parameter that holds only the key password, which is fixed at construction.
 */
public final class LicenseOptions
    implements CipherParam
{

    private final String keyPassword;

    public LicenseOptions(String s)
    {
        keyPassword = s;
    }

    // Password of the cipher the licence file is encrypted with.
    @Override
    public final String getKeyPwd()
    {
        return keyPassword;
    }

    // All addresses of the network interfaces of this machine.
    public static List<InetAddress> getLocalAddresses()
        throws SocketException
    {
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        // Guarded because the enumeration can be null. With no interfaces the result is an empty
        // list.
        if (interfaces != null)
        {
            for (NetworkInterface networkInterface : Collections.list(interfaces))
            {
                addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
            }
        }
        return addresses;
    }

    // The MAC address of the interface holding the address, as upper case hex pairs joined by '-';
    // empty when the interface has none.
    public static String getMacAddressOf(InetAddress address)
        throws SocketException
    {
        NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
        // No interface for the address and no hardware address both give the empty string.
        byte mac[] = networkInterface == null ? null : networkInterface.getHardwareAddress();
        StringBuilder builder = new StringBuilder();
        if (mac != null)
        {
            for (int i = 0; i < mac.length; i++)
            {
                if (i > 0)
                {
                    builder.append('-');
                }
                // A negative byte formats as unsigned under %02X. For example, bytes 0x0A and 0xFF
                // give "0A-FF".
                builder.append(String.format("%02X", mac[i]));
            }
        }
        return builder.toString();
    }
}

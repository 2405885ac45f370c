/*
 * Orders client requests by their client context strings alone, so a sorted set built with it
 * keeps one request per context; the registry counts CPUs that way.
 */
package unnamed;

import com.telrinex.license.core.ClientRequest;

import java.util.Comparator;

final class ClientRequestComparator
    implements Comparator
{

    private ClientRequestRegistry registry;

    ClientRequestComparator(ClientRequestRegistry owner)
    {
    }

    private static int compareContexts(ClientRequest request, ClientRequest other)
    {
        return request.getClientContext().compareTo(other.getClientContext());
    }

    @Override
    public final int compare(Object first, Object second)
    {
        ClientRequest request = (ClientRequest)first;
        ClientRequest other = (ClientRequest)second;
        // Contexts are compared with String.compareTo, so the order is case-sensitive and a null
        // context throws.
        int i = compareContexts(request, other);
        return i;
    }
}

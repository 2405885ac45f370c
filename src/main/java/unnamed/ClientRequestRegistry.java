/*
 * Holds the process-wide set of client requests in one shared concurrent map keyed by each
 * request's hash code. Requests enter through register, which first evicts a port-less entry for
 * the same context when a request with a port arrives. Lookups by context scan the values ignoring
 * case. The heartbeat client reads snapshots from getAll and removes requests whose heartbeat
 * fails, while totalCpuCount totals allotted CPUs across distinct contexts.
 */
package unnamed;

import com.telrinex.license.core.ClientRequest;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientRequestRegistry
{

    private static final ClientRequestRegistry INSTANCE = new ClientRequestRegistry();
    /**
     * Keys are Integer hash codes, so two requests with equal hash codes share one slot and the
     * later put replaces the earlier.
     */
    public final ConcurrentHashMap requests;

    private ClientRequestRegistry()
    {
        requests = new ConcurrentHashMap();
    }

    public static ClientRequestRegistry getInstance()
    {
        return INSTANCE;
    }

    public void put(ClientRequest request)
    {
        requests.put(Integer.valueOf(request.hashCode()), request);
    }

    private void addRequest(ClientRequest request)
    {
        put(request);
    }

    public final void remove(ClientRequest request)
    {
        requests.remove(Integer.valueOf(request.hashCode()));
    }

    public final boolean containsContext(String s)
    {
        return findByContext(s) != null;
    }

    /**
     * Returns the first match in the map's iteration order, or null when nothing matches,
     * including when s is null.
     */
    public final ClientRequest findByContext(String s)
    {
        ClientRequest found = null;
        Iterator iterator = requests.values().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ClientRequest candidate = (ClientRequest)iterator.next();
            if (candidate.getClientContext().equalsIgnoreCase(s))
            {
                found = candidate;
                break;
            }
        } while (true);
        return found;
    }

    private boolean containsRequest(ClientRequest request)
    {
        return requests.get(Integer.valueOf(request.hashCode())) != null;
    }

    // A request with a port replaces an existing port-less request for the same context.
    public final void register(ClientRequest request)
    {
        ClientRequest existing;
    
        // Example: a stored request for "app" with port 0 is removed when a new "app" request
        // arrives with port 8080; if the stored one already has a port, both stay.
        if ((existing = findByContext(request.getClientContext())) != null && existing.getPort() == 0 && request.getPort() != 0)
        {
            remove(existing);
        }
        // Both branches end in put, so the request is stored either way, replacing any entry under
        // the same hash code.
        if (containsRequest(request))
        {
            addRequest(request);
        } else
        {
            put(request);
        }
    }

    // Sums the CPU count once per distinct client context.
    public final int totalCpuCount()
    {
        int i = 0;
        // The set keeps the first request it receives for each context, in the map's iteration
        // order, and contexts differing only in case count separately, unlike findByContext.
        // Example: "a" with 2 CPUs, "a" with 4 and "b" with 1 total 3 or 5.
        TreeSet treeset = new TreeSet(new ClientRequestComparator(this));
        treeset.addAll(requests.values());
        ClientRequest request;
        for (Iterator iterator = treeset.iterator(); iterator.hasNext(); i += request.getAllottedCPUCount())
        {
            request = (ClientRequest)iterator.next();
        }

        return i;
    }

    public final ClientRequest[] getAll()
    {
        // The array is a snapshot, so callers may remove entries while iterating over it.
        return (ClientRequest[])requests.values().toArray(new ClientRequest[requests.size()]);
    }

}

package unnamed;

import java.io.Serializable;
import java.util.Date;

public final class SystemInformation
    implements Serializable
{

    /**
     * It is kept at 1 so stored instances still deserialize after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    // Latest date a licence check ran at; a system date before it means the clock was turned back.
    public Date lastCheckDate;

    public SystemInformation(Date date)
    {
        lastCheckDate = date;
    }
}

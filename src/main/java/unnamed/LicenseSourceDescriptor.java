/*
 * Classpath-backed license source that adds fixed subject, issuer and key alias values to the
 * stream handling inherited from ResourceSource.
 */
package unnamed;

public final class LicenseSourceDescriptor extends ResourceSource
{

    private final String subject;
    private final String issuer;
    private final String keyAlias;

    /**
     * s is the resource path passed to ResourceSource; only that path and the subject take part in
     * equality, not the issuer or key alias.
     */
    public LicenseSourceDescriptor(Class type, String s, String subject, String issuer, String keyAlias)
    {
        super(type, s);
        this.subject = subject;
        this.issuer = issuer;
        this.keyAlias = keyAlias;
    }

    @Override
    public final String getSubject()
    {
        return subject;
    }

    @Override
    public final String getIssuer()
    {
        return issuer;
    }

    @Override
    public final String getKeyAlias()
    {
        return keyAlias;
    }
}

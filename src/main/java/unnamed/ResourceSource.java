/*
 * Base license source that reads its data from a classpath resource path and defines equality by
 * resource location and subject, leaving the subject, issuer and key alias to subclasses.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;

public abstract class ResourceSource
    implements LicenseSource
{

    private final Class resourceClass;
    private final String resourcePath;

    protected ResourceSource(Class type, String s)
    {
        resourceClass = type;
        resourcePath = s;
    }

    @Override
    public final InputStream openStream()
        throws IOException
    {
        // The path alone locates the resource through Spring's ClassPathResource; the stored class
        // is used only in equals.
        ClassPathResource resource = new ClassPathResource(resourcePath);
        InputStream inputStream = resource.getInputStream();
        if (inputStream == null)
        {
            throw new FileNotFoundException(resourcePath);
        } else
        {
            return inputStream;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof LicenseSource))
        {
            return false;
        } else
        {
            ResourceSource other = (ResourceSource)obj;
            // Each side resolves its path relative to its own class, so equal paths on classes in
            // different packages can differ; the issuer and key alias are ignored.
            return resourceClass.getResource(resourcePath).equals(other.resourceClass.getResource(other.resourcePath)) && getSubject().equals(other.getSubject());
        }
    }
}

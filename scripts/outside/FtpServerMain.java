// Starts Apache FtpServer (served package) on localhost for the FTP service: port, user, password and home folder as arguments.
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

/**
 * Expects four arguments: port, user name, password and home folder. Fewer than four throw
 * ArrayIndexOutOfBoundsException; a port that is no integer throws NumberFormatException.
 */
public class FtpServerMain {
	public static void main(final String[] args) throws Exception {
		final FtpServerFactory serverFactory = new FtpServerFactory();
		final ListenerFactory listenerFactory = new ListenerFactory();
		// Listens on the loopback address only.
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(Integer.parseInt(args[0]));
		serverFactory.addListener("default", listenerFactory.createListener());
		final BaseUser user = new BaseUser();
		user.setName(args[1]);
		user.setPassword(args[2]);
		final File home = new File(args[3]);
		home.mkdirs();
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		// The user manager has to be set before the user is saved into it below.
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(user);
		serverFactory.createServer().start();
		System.out.println("FTP server on localhost:" + args[0] + ", home " + home.getAbsolutePath());
	}
}

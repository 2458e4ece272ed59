/*
 * Listens for remote directory listings and completes a pending SOAPFTPConnection request when a
 * listing holds the file named by the connection's responseFileName. That file is parsed as a MIME
 * body part, and its bytes become a string. The string is handed to the connection as
 * responseReader, and responseReceived is set so the connection's polling ends.
 */
package unnamed;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.RemoteFileListEvent;
import com.ibm.network.ftp.event.RemoteFileListListener;
import com.ibm.network.mail.base.MimeBodyPart;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.soap.rpc.SOAPContext;

class SOAPFTPConnectionListener implements RemoteFileListListener {

		private final SOAPFTPConnection connection;

		SOAPFTPConnectionListener(final SOAPFTPConnection connection) {
			this.connection = connection;
		}

		public void remoteFileListReceived(RemoteFileListEvent event) {
			System.err.println("In remoteFileListReceived in SOAPFTPCOnnection");
			Vector remoteFileInfo           = event.getRemoteFileInfo();
			System.err.println("Number of files = " + remoteFileInfo.size());
			Enumeration remoteFileInfoEnum  = remoteFileInfo.elements();

			while (remoteFileInfoEnum.hasMoreElements())
			{
				FileInfo fileInfo = (FileInfo)remoteFileInfoEnum.nextElement();
				String fileContents = null;
				String fileName = fileInfo.getName();
				// Only the response to the request that the connection sent is read.
				if(fileName.equals(connection.responseFileName)) {
					try {
						// The file is opened by its bare name in the current working directory; a
						// read or parse failure lands in the catch and leaves the flag false.
						MimeBodyPart bodypart = new MimeBodyPart(new FileInputStream(fileName));
						byte[] bytes = (byte[])bodypart.getContent();
						fileContents = new String (bytes);
						SOAPContext soapContext = new SOAPContext();

						soapContext.setRootPart(fileContents, "text/xml");
					} catch (Exception e) {
						// Without contents there is no response yet; polling goes on.
						e.printStackTrace();
						continue;
					}

					// The reader is set before the flag below, so a receive loop that sees
					// responseReceived as true gets this reader rather than null.
					connection.responseReader = new BufferedReader(new StringReader(fileContents));

					connection.responseReceived = true;
					System.out.println("Soap Response file Name is " + fileName);
				}
			}
		}
	}

package unnamed;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.RemoteFileListEvent;
import com.ibm.network.ftp.event.RemoteFileListListener;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.transport.SOAPTransport;

/**
 * SOAP transport over FTP. send uploads the request as a file; receive lists the remote directory
 * until the listener finds the SOAP_RESPONSE_ file named after that request and reads it.
 */
public class SOAPFTPConnection implements SOAPTransport
{

	private Object waitObject = new Object();

	private long pollDelayMillis;
	boolean responseReceived = false;

	private Hashtable responseHeaders = new Hashtable();
	BufferedReader responseReader = null;
	private SOAPContext responseSOAPContext;

	FTPProtocol ftpBean = new FTPProtocol();

	private String prefix;
	// The bridge names the response after the request: SOAP_RESPONSE_ in place of SOAP_REQUEST_.
	String responseFileName;

	String myFtpServer;
	String myFtpLogin;
	String myFtpPassword;

	public SOAPFTPConnection(String ftpServer, int pollDelayMillis, String ftpUserName, String ftpPassword) {

		System.err.println("Constructing SOAPFTPConnection");

		myFtpServer = ftpServer; 
		myFtpLogin = ftpUserName; 
		myFtpPassword = ftpPassword; 
		this.pollDelayMillis = pollDelayMillis;

		System.err.println("connecting to " + myFtpServer);
		System.err.println("username is " + myFtpLogin);
		System.err.println("password is " + (myFtpPassword == null ? null : "********"));

		ftpBean.connectLogin(ftpServer, ftpUserName, ftpPassword);
		// Request files are named from this prefix, so each one shows the server and login that
		// sent it.
		prefix = "SOAP_REQUEST_" + myFtpServer + "_" + myFtpLogin + "_"; 
		// Runs on each list() call, and reads only the response to the request that send uploaded.
		ftpBean.addRemoteFileListListener(new RemoteFileListListener() {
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
					if(fileName.equals(responseFileName)) {
						try {
							FTPProtocol getFileBean = new FTPProtocol();
							getFileBean.connectLogin(myFtpServer, myFtpLogin, myFtpPassword);


							// The next line reads the downloaded copy from the working directory
							// under the same name.
							getFileBean.getFile(fileName);
							getFileBean.logout();
							FileInputStream fileStream = new FileInputStream(fileName);
							MimeBodyPart bodypart = new MimeBodyPart(fileStream);
							fileStream.close();
							byte[] bytes = (byte[])bodypart.getContent();
							fileContents = new String (bytes);
							SOAPContext soapContext = new SOAPContext();
	
							soapContext.setRootPart(fileContents, "text/xml");
							// The context is stored before responseReceived is set, so receive
							// never sees the flag without it.
							responseSOAPContext = soapContext;
	
							responseReader = new BufferedReader(new StringReader(fileContents));
	
							System.err.println(fileContents);
							// Set only after parsing succeeded; on an exception the flag stays
							// false and polling goes on.
							responseReceived = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("Soap Response file Name is " + fileName);
					}
				}
			}
		});
	}

	/**
	 * Performs a send operation.
	 */	
	public void send(
		URL url,
		String action,
		Hashtable httpHeaders,
		Envelope env,
		SOAPMappingRegistry smr,
		SOAPContext jaxmSOAPContext)
		throws SOAPException {

		System.err.println("in send");

		MimeMessage mm = new MimeMessage();
		MimeBodyPart mbp = new MimeBodyPart();
		StringWriter sw = new StringWriter();

		try {
			env.marshall(sw, smr); // add the SOAP Body
			mbp.setContent(sw.toString(), "text/xml"); // set the type for the body
			mbp.setEncoding(4);
			mbp.setDisposition(2);
			mm.setContent(mbp, "");

			// The temp file goes in the current directory, named prefix + random part + "_RC", and
			// that local name is also the remote name.
			File tempFile = File.createTempFile(prefix, "_RC", new File("."));
			responseFileName = "SOAP_RESPONSE_" + tempFile.getName().substring("SOAP_REQUEST_".length());
			FileOutputStream fos = new FileOutputStream(tempFile);
			InputStream is = mm.getInputStream();
			int i;
			fos.flush();
			// The copy is byte by byte and also echoes the message to stderr.
			while ((i = is.read()) != -1) {
				System.err.write(i);
				fos.write(i);
			}
			fos.flush();
			fos.close();
			System.err.println("About to do put with file " + tempFile.getName());
			ftpBean.putFile(tempFile.getName());
			tempFile.delete();

		} catch (Exception e) {
			// A request that was not sent gets no response, so the caller must not go on to wait
			// for one in receive.
			e.printStackTrace();
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "FTP send failed: " + e, e);
		}

		System.err.println("returning from Send");

	}

	/**
	 * Blocks until a response arrives. Once responseReader is set, it returns that same reader
	 * without polling again.
	 */
	public synchronized BufferedReader receive() {
		System.err.println("in receive");
		if (responseReader == null) {
			// Cleared first so a flag left from an earlier response cannot end the loop.
			responseReceived = false;
			while(!responseReceived) {
				try {
					// Listing the remote directory lets the listener pick up a response file
					ftpBean.list(true);
					if(responseReceived) {
						System.err.println("response recieved, break receive loop");
						break;
					}
					Thread.sleep(pollDelayMillis);
				} catch (Exception e) {
					// A failed listing ends the wait: ftpBean does not log in again, so every later
					// listing would fail at once too and the loop would never end.
					e.printStackTrace();
					throw new IllegalStateException("FTP listing failed: " + e, e);
				}
			}
		}
		return responseReader;
	}

	/**
	 * Returns a Hashtable representing the headers on the transport.
	 */
	public synchronized Hashtable getHeaders() {
		System.err.println("in getHeaders");
		if (responseReader == null) {
			receive();
		}
		return responseHeaders;
	}

	/**
	 * Returns the SOAPContext for the transport.
	 */
	public synchronized SOAPContext getResponseSOAPContext() {

		System.err.println("in getResponseSOAPContext");

		if (responseReader == null) {
			receive();
			System.err.println("receive returned");
		}

		// The root part is inspected only for logging; any exception is ignored and the context is
		// returned as it is.
		try {
			javax.mail.internet.MimeBodyPart m = responseSOAPContext.getRootPart();
			System.err.println("rootPart = " + m);
			if (m.isMimeType("text/*")) {
				System.err.println("ok");
			}
			else {
				System.err.println("other mime type");
			}
		}
		catch (Exception e) {
			//Don't care, if throws exception
		}


		return responseSOAPContext;
	}
}

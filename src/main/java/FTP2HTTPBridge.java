import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.RemoteFileListEvent;
import com.ibm.network.ftp.event.RemoteFileListListener;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.transport.TransportMessage;
import org.apache.soap.util.IOUtils;
import org.apache.soap.util.net.HTTPUtils;

/**
 * <p>
 * This class will poll an FTP site looking for any files that match
 * the specific names SOAP_REQUEST_*. When it finds one it will 
 * submit the file via HTTP POST to the specific server. The 
 * constructor accepts the following arguemnts:
 *
 *   polldelay    the number of millisecs to sleep between polls
 *   ftphost      hostname of FTP server
 *   ftplogin     login ID of FTP account
 *   ftppasswd    FTP account password
 *   routerURL    http URL of the SOAP router to bridge to
 *
 * <p>
 * <b>NOTE:</b>
 * This class will not terminate, you must manually kill the process.
 */
public class FTP2HTTPBridge implements Runnable
{
  Object waitObject = new Object();
  long pollDelayMillis;
  final URL httpURL;

  /** 
   * Create an instance of the FTPProtocol bean.
   */
  FTPProtocol ftpBean = new FTPProtocol();

  private SOAPContext responseSOAPContext;
  String myFtpServer;
  String myFtpLogin;
  String myFtpPassword;

  public FTP2HTTPBridge(long pollDelayMillis,
                        String myFtpServer,
                        String myFtpLogin,
                        String myFtpPassword,
                        URL httpURL )
  {
    this.pollDelayMillis = pollDelayMillis;

    this.myFtpServer = myFtpServer;
    this.myFtpLogin = myFtpLogin;
    this.myFtpPassword = myFtpPassword;

    this.httpURL = httpURL;

    // set up the transactions
    ftpBean.connectLogin( myFtpServer, myFtpLogin, myFtpPassword );
	
    // register interest in dir listings
    ftpBean.addRemoteFileListListener( new RemoteFileListListener()
    {
      public void remoteFileListReceived( RemoteFileListEvent event )
      {
        Vector v = event.getRemoteFileInfo(  );
        System.err.println( "Number of files = " + v.size(  ) );

        // For every file in the current folder, check if 
        // it starts with a "SOAP_REQUEST_" pattern and 
        // if so, send it via HTTP
		
        for ( Enumeration e = v.elements(  ); e.hasMoreElements(  ); )
        {
          FileInfo fi = (FileInfo) e.nextElement(  );
          String fileName = fi.getName(  );
		
          try
          {
            // The prefix match is case-sensitive. callHTTP deletes the file once its answer is
            // uploaded, so a request is sent again only on a listing after a failed attempt.
            if ( fileName.startsWith( "SOAP_REQUEST_" ))
            {
              System.err.println( "Opening file named " + fileName );

              // open the local copy of the FTP file
              System.err.println( "Getting file " + fileName );
              System.err.println( "local directory is " + ftpBean.getLocalDir(  ));

              // get the file from the proper account
              FTPProtocol tempProtocol = new FTPProtocol();
              // Each file gets its own fresh login; ftpBean is used only for listing.
              tempProtocol.connectLogin( FTP2HTTPBridge.this.myFtpServer, FTP2HTTPBridge.this.myFtpLogin, FTP2HTTPBridge.this.myFtpPassword );
              tempProtocol.getFile( fileName );
              tempProtocol.logout(  );

              System.err.println("about to sleep");
              Thread.sleep( 3000 );
              System.err.println("Waking up");
              // The downloaded copy is opened by bare name relative to the process working
              // directory, not ftpBean.getLocalDir().
              FileInputStream fis = new FileInputStream( new File( fileName ));
              MimeBodyPart mbp = new MimeBodyPart( fis );
              fis.close(  );
              MimeMessage mm = new MimeMessage(  );
              mm.setContent( mbp, "" );

              // send the bugger up its alleys
              System.err.println("Calling callHTTP");
              callHTTP( mm, fileName );

            } // if
          }
          catch ( Exception exc )
          {
            exc.printStackTrace(  );
          } // try/catch
        } // for
      } // method
    });
  } // constructor

  /**
   * <p>
   * This implements the thread for polling the FTP server.
   * Every "pollDelayMillis" miliseconds, this class checks
   * for the files on the specific FTP server. and passes
   * these files to the callHTTP method.
   *
   */
  public void run(  )
  {
    // There is no exit condition. An interrupted sleep is only logged, and polling continues.
    while ( true )
    {
      // report the current connection status
      String status = ftpBean.getStatus(  );
      System.err.println( "Status is " + status );
			
	    System.err.println( "FTP2HTTPBridge: Polling for messages .." );
        // The listing results arrive through the RemoteFileListListener registered in the
        // constructor.
        ftpBean.list( true );
      try {
        Thread.sleep( pollDelayMillis );
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * <p>
   * This is the method which calls the Apache SOAP methods,
   * passes the parsed XML into a <code>TransportMessage</code>, and
   * send the message into the router. The response comes
   * back as a TransportMessage as well. Once the transport
   * message is received, the method parses it to 
   * turn it into a MimeMessage, and sends this file back
   * up via FTP, named after the request file, which it then deletes.
   * <p>
   *
   */
  public void callHTTP( MimeMessage content, String requestFileName )
  {
    System.err.println( "in callHTTP" );
    // The cast requires the first body part to hold a byte array. It sits outside the try below,
    // so a ClassCastException goes to the caller's catch.
    byte[] xml = (byte[]) (((MimeBodyPart)content.getContent( )).getContent( ));

    // Prepare argument hashtable required by SOAP API - no headers necessary.
    Hashtable httpHeaders = new Hashtable( );
    String responseData = null;

    // call HTTP
    try {

      // Build a new transport message from the payload, and send to the router
      // new String(xml) decodes with the platform default charset.
      TransportMessage tm = new TransportMessage( new String(xml), new SOAPContext(), httpHeaders );
      tm.save( );

      System.err.println( "Calling HTTP post " );

      // 30000 is the timeout in milliseconds; null and 0 mean no proxy host or port.
      TransportMessage tmResp =
      HTTPUtils.post( httpURL, tm, 30000, null, 0 );
      System.err.println( "HTTP RESPONSE IS: " );
      responseData = IOUtils.getStringFromReader( tmResp.getEnvelopeReader( ) );

      // create a MimeBodyPart to encapsulate the data
      // must set the attributes properly so the 
      // SOAPRouting servlet will process it properly
      MimeBodyPart mbp = new MimeBodyPart( );
      mbp.setContent( responseData, tmResp.getContentType( ));
      mbp.setEncoding( 4 );
      mbp.setDisposition( 2 );
 
      // create the mime message
      MimeMessage mm = new MimeMessage(  );
      mm.setContent( mbp, "" );

      // send the data
      FileOutputStream fos = null;

      // - name the file after the request, so the client
      //   that sent it can tell its answer from any other
      //   on the FTP site
      File responseDataTempFile = new File( "SOAP_RESPONSE_" + requestFileName.substring( "SOAP_REQUEST_".length(  )));

      // print to stderr as well for debugging purposes
      fos = new FileOutputStream( responseDataTempFile );
      InputStream is = mm.getInputStream( );

      // echo stream contents to stderr and to stored
      // file for ftp'ing later
      int i = 0;
      while (( i = is.read( )) != -1 )
      {
        System.err.write( i );
        fos.write(i);
      }
      // The file is closed before the put, so the upload sees all of its bytes.
      fos.flush( );
      fos.close( );

      // send the file with the ID-based name to the FTP server
      System.err.println( "About to do put with file " + responseDataTempFile.getName(  ));
      FTPProtocol tempProtocol = new FTPProtocol();
      tempProtocol.connectLogin( myFtpServer, myFtpLogin, myFtpPassword );
      // putFile is given only the bare name, which resolves against the working directory where
      // the response file was written.
      tempProtocol.putFile( responseDataTempFile.getName(  ));
      // the request is answered, so no later poll sends it again
      tempProtocol.deleteFile( requestFileName );
      tempProtocol.logout(  );
    } catch (Exception e) {
      e.printStackTrace();
    }
    // This prints 'null' if a failure happened before the envelope was read.
    System.err.println( "'" + responseData + "'" );
  } // method


  /**
   * <p>
   * This is the main method for the class.  It creates the
   * bridge and kicks off the processing thread.
   * <p>
   */
  public static void main( String args[] ) throws Exception
  {
    if ( args.length != 5 ) 
    {
      System.err.println( "Usage: java " + 
          FTP2HTTPBridge.class.getName() + " polldelay \\" );
      System.err.println( "\t\t ftphost ftplogin ftppasswd httpurl " );
      System.err.println( "  where:" );
      System.err.println( "    polldelay    number of millisec to sleep between polls" );
      System.err.println( "    ftphost     hostname of the FTP server");
      System.err.println( "    ftplogin    login ID of FTP account" );
      System.err.println( "    ftppasswd   FTP account password" );
      System.err.println( "    routerURL   http URL of SOAP router to bridge to" );
	  
      System.exit( 1 );
    }

    FTP2HTTPBridge ftp2HttpBridge = 
                new FTP2HTTPBridge( Integer.parseInt( args[0] ),
                                    args[1],
                                    args[2],
                                    args[3],
                                    new URL( args[4] ));
    // The thread is non-daemon, so the JVM keeps running after main returns.
    new Thread( ftp2HttpBridge ).start(  );
  } // main

} // class

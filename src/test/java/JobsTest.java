import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.junit.Test;

/** The jobs, run against the servers that stubs/servers.sh starts. */
public class JobsTest
{
  static final String ROUTER = "http://localhost:8080/soap/servlet/rpcrouter";
  /** The FTP account's directory, as stubs/servers.sh makes it; the tests run in target/work. */
  static final File FTP_DIR = new File( "../ftp" );

  /** Starts a class's main in its own JVM, as the README runs it. */
  static Process start( String... args ) throws Exception
  {
    List<String> command = new ArrayList<>( Arrays.asList( System.getProperty( "java.home" ) + "/bin/java",
        "-Djdk.net.hosts.file=" + System.getProperty( "jdk.net.hosts.file" ),
        "-cp", System.getProperty( "java.class.path" )));
    command.addAll( Arrays.asList( args ));
    return new ProcessBuilder( command ).redirectErrorStream( true ).start(  );
  }

  static String output( Process process ) throws Exception
  {
    return new String( process.getInputStream(  ).readAllBytes(  ));
  }

  static Response call( String method, String value ) throws Exception
  {
    Call call = new Call(  );
    call.setTargetObjectURI( "urn:apachedemo:count" );
    call.setMethodName( method );
    call.setEncodingStyleURI( Constants.NS_URI_SOAP_ENC );
    Vector params = new Vector(  );
    params.addElement( new Parameter( "inputString", String.class, value, null ));
    call.setParams( params );
    return call.invoke( new URL( ROUTER ), "" );
  }

  @Test
  public void stringServiceAnswersThroughTheRouter(  ) throws Exception
  {
    assertEquals( 13, call( "countString", "StringToCount" ).getReturnValue(  ).getValue(  ));
    assertEquals( "hello", call( "echoString", "hello" ).getReturnValue(  ).getValue(  ));
    assertTrue( call( "countString", null ).generatedFault(  ));
  }

  @Test( timeout = 180000 )
  public void ftpClientIsAnsweredByTheBridge(  ) throws Exception
  {
    // An answer left from an earlier call is not this call's answer.
    Files.writeString( new File( FTP_DIR, "SOAP_RESPONSE_earlier_RC" ).toPath(  ), "Content-Type: text/xml\r\n\r\n<earlier/>" );
    Process bridge = start( "FTP2HTTPBridge", "2000", "ftp.server.example", "soapuser", "PASSWORD", ROUTER );
    try {
      assertTrue( output( start( "unnamed.FTPClient" )).contains( "Result= 13" ));
      // The request is answered once and taken off the site: the old answer and the new one stay.
      assertEquals( 2, FTP_DIR.list(  ).length );
    } finally {
      bridge.destroy(  );
    }
  }

  @Test
  public void ftpBridgeWithWrongArgumentsPrintsUsage(  ) throws Exception
  {
    Process bridge = start( "FTP2HTTPBridge", "2000" );
    assertTrue( output( bridge ).contains( "Usage: java FTP2HTTPBridge polldelay" ));
    assertEquals( 1, bridge.waitFor(  ));
  }

  @Test( timeout = 180000 )
  public void smtpClientIsAnsweredThroughTheMailServer(  ) throws Exception
  {
    assertTrue( output( start( "SMTPClient" )).contains( "Result= 13" ));
  }

  @Test
  public void postExamplePrintsTheLength(  ) throws Exception
  {
    assertEquals( "15", output( start( "PostExample" )).trim(  ));
  }
}

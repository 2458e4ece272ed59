// Stand-in for the PostCGI.exe server program that PostExample posts to: an HTTP server on
// port 80 that answers a POST to /Wrox/Post/PostCGI.exe with the number of characters of the
// posted text on its first line.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PostCGI
{
  public static void main( String[] args ) throws Exception
  {
    HttpServer server = HttpServer.create( new InetSocketAddress( 80 ), 0 );
    server.createContext( "/Wrox/Post/PostCGI.exe", exchange -> {
      String text = new String( exchange.getRequestBody(  ).readAllBytes(  ), StandardCharsets.UTF_8 );
      byte[] answer = ( text.length(  ) + "\r\n" ).getBytes( StandardCharsets.US_ASCII );
      exchange.getResponseHeaders(  ).set( "Content-Type", "text/plain" );
      exchange.sendResponseHeaders( 200, answer.length );
      try ( OutputStream out = exchange.getResponseBody(  )) {
        out.write( answer );
      }
    } );
    server.start(  );
  }
}

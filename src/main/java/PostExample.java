/*
 * Sends a fixed plain-text body by HTTP POST to a hard-coded local URL and prints the reply, read
 * as one line and turned into an Integer. The request body is written and closed before the
 * response stream is opened, which is the order the connection needs.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PostExample
{
 public static void main(String [] args) throws MalformedURLException, IOException
 {
  // change this to the location of your server 
  URL targetURL = new URL("http://localhost/Wrox/Post/PostCGI.exe");
  HttpURLConnection connection = (HttpURLConnection)targetURL.openConnection();
  connection.setRequestMethod("POST");
  connection.setRequestProperty("Content-Type", "text/plain");
  connection.setDoInput(true);
  connection.setDoOutput(true);

  connection.connect();

  DataOutputStream output = new DataOutputStream(connection.getOutputStream());
  output.writeBytes("String to Count");
  output.flush();
  output.close();

  DataInputStream input;
  input = new DataInputStream (connection.getInputStream());
  // A reply that is not a plain integer, or an empty reply where readLine yields null, makes new
  // Integer throw NumberFormatException.
  System.out.println(new Integer(input.readLine()));
  input.close();
 }
}

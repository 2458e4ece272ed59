// Stand-in for the mail bean library's MimeMessage: headers and one body part, handing on to
// JavaMail.
package com.ibm.network.mail.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.mail.MessagingException;
import javax.mail.internet.InternetHeaders;

public class MimeMessage
{
  private final InternetHeaders headers = new InternetHeaders(  );
  private Object content;

  /** The part is the whole body of the message; the callers pass "" as the type. */
  public void setContent( Object part, String type )
  {
    content = part;
  }

  public Object getContent(  )
  {
    return content;
  }

  public void addHeader( String name, String value )
  {
    headers.addHeader( name, value );
  }

  public String getHeader( String name )
  {
    return headers.getHeader( name, "," );
  }

  /** Type 0 is To, the only one the callers use. */
  public void addRecipients( int type, InternetAddress[] addresses )
  {
    for ( int i = 0; i < addresses.length; i++ )
      addHeader( "To", addresses[i].toString(  ));
  }

  /** The whole message: its headers, then the body part's headers and encoded body. */
  public InputStream getInputStream(  ) throws IOException, MessagingException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream(  );
    for ( Enumeration e = headers.getAllHeaderLines(  ); e.hasMoreElements(  ); )
      out.write(( e.nextElement(  ) + "\r\n" ).getBytes( "ISO-8859-1" ));
    ((MimeBodyPart) content).writeTo( out );
    return new ByteArrayInputStream( out.toByteArray(  ));
  }
}

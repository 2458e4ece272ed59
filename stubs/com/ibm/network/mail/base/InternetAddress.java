// Stand-in for the mail bean library's InternetAddress: an address as written.
package com.ibm.network.mail.base;

public class InternetAddress
{
  private final String address;

  public InternetAddress( String address )
  {
    this.address = address;
  }

  public String toString(  )
  {
    return address;
  }
}

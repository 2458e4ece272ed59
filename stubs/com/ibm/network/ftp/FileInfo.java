// Stand-in for the FTP bean library's FileInfo: one entry of a remote directory listing.
package com.ibm.network.ftp;

public class FileInfo
{
  private final String name;

  public FileInfo( String name )
  {
    this.name = name;
  }

  public String getName(  )
  {
    return name;
  }
}

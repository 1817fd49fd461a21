/*
 * Reads and writes a list of strings as a gzip-compressed Java serialized object, and gathers
 * files from a directory tree through filename filters. saveList and loadList pair up: a file
 * written by one is read back by the other through an ObjectInputStream over a GZIPInputStream.
 * listFiles wraps collectFiles, which walks directories recursively into a Vector, and turns the
 * result into an array.
 */
package VelreLia.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtils
	{	
  public FileUtils()
    {
    }
  
  /**
   * IOExceptions are caught here, so a caller gets no sign that a write failed.
   */
  public void saveList(String mapList, List<String> listFiles)
    {
    try
      {
      FileOutputStream fout = new FileOutputStream(mapList);

      GZIPOutputStream gzip = new GZIPOutputStream(fout);
      ObjectOutputStream objOut = new ObjectOutputStream(gzip);
      objOut.writeObject(listFiles);
      objOut.flush();
      objOut.close();
      }
    catch(IOException ex)
      {
      ex.getStackTrace();
      }
    }

  /**
   * Returns null on any failure, such as a missing file, bad gzip data or an unreadable object, so
   * callers must test for null.
   */
  public List<String> loadList(String mapList)
    {
    List<String> listFiles = null;
    try
      {
      FileInputStream fin = new FileInputStream(mapList);

      GZIPInputStream gzip = new GZIPInputStream(fin);
      ObjectInputStream objIn = new ObjectInputStream(gzip);
      listFiles = (List<String>) objIn.readObject();
      objIn.close();
      }
    catch(Exception ex)
      {
      ex.getStackTrace();
      listFiles = null;
      }
    return listFiles;
    }
  
  /////////////////////////////////////////////////////////////////////////////////////
  
  public File[] listFiles(File directory, FilenameFilter[] filters, int recurse)
    {
    Collection files = collectFiles(directory, filters, recurse);
    File[] arr = new File[files.size()];
    return (File[]) files.toArray(arr);
    }

  // recurse: -1 = unlimited depth, 0 = this directory only
  public Collection collectFiles(File directory, FilenameFilter[] filters, int recurse)
    {
    Vector files = new Vector();
    File[] entries = directory.listFiles();

    if (entries != null)
      {
      for (File entry : entries)
        {
        // An entry accepted by several filters is added once per filter; with an empty filter
        // array nothing is added, though directories are still walked.
        for (FilenameFilter filter : filters)
          {
          if (filters == null || filter.accept(directory, entry.getName()))
            files.add(entry);
          }

        // Any negative depth recurses into every entry and stays negative after the decrement; a
        // positive depth descends only into directories, so with 1 a subdirectory is listed at
        // depth 0 and goes no deeper. For a plain file, listFiles gives null and the nested call
        // adds nothing. The decrement and increment restore the depth for the next sibling.
        if (recurse <= -1 || (recurse > 0 && entry.isDirectory()))
          {
          recurse--;
          files.addAll(collectFiles(entry, filters, recurse));
          recurse++;
          }
        }
      }
    return files;
    }
	}

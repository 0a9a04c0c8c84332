/*
 * An immutable record of one ADD, UPDATE or DELETE change to a file entry, together with its
 * parent directory. Only the static factories create instances. addEntry and deleteEntry take the
 * parent from the file itself unless it is given, and updateEntry leaves it null. Equality and
 * hashing use all three fields, so two commands with the same action, parent and child match in
 * sets and maps.
 */
package com.ixlebex.lasexplorer.command;

import com.ixlebex.lasexplorer.data.find.DaoEntryDir;
import com.ixlebex.lasexplorer.data.find.DaoEntryFile;

public class CRUDCommand
{
  public enum TAction {ADD, UPDATE, DELETE};

  private TAction action;
  private DaoEntryDir parent;
  private DaoEntryFile child;



  /**
   * Despite the parameter name, this is the child being added; its own parent directory becomes
   * the command's parent.
   */
  public static CRUDCommand addEntry(DaoEntryFile parentFile)
  {
    CRUDCommand c = new CRUDCommand();
    c.action = TAction.ADD;
    
    c.parent = parentFile.getParentDir();
    c.child = parentFile;
    return c;
  }
  
  
  /**
   * For use when the parent directory is known separately from the file.
   */
  public static CRUDCommand addEntry(DaoEntryDir parentDir, DaoEntryFile childFile)
  {
    CRUDCommand c = new CRUDCommand();
    c.action = TAction.ADD;
    
    c.parent = parentDir;
    c.child = childFile;
    return c;
  }
  
  public static CRUDCommand updateEntry(DaoEntryFile selectedFile)
  {
    CRUDCommand c = new CRUDCommand();
    c.action = TAction.UPDATE;
    
    c.parent = null;  // will update the selected object, not relation
    c.child = selectedFile;
    return c;
  }
  
  public static CRUDCommand deleteEntry(DaoEntryFile selectedFile)
  {
    CRUDCommand c = new CRUDCommand();
    c.action = TAction.DELETE;
    
    // The parent is captured now, so the relation to remove is still known after the file is
    // detached.
    c.parent = selectedFile.getParentDir();
    c.child = selectedFile;
    return c;
  }

  /**
   * Private so that every instance comes from a factory with its action set.
   */
  private CRUDCommand()
  {
  }



  /**
   * @return the action
   */
  public TAction getAction()
  {
    return action;
  }

  /**
   * @return the parent
   */
  public DaoEntryDir getParent()
  {
    return parent;
  }

  /**
   * @return the child
   */
  public DaoEntryFile getChild()
  {
    return child;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Each null field adds 0, and each step multiplies the running result by 31 before adding the
    // next field's hash.
    result = prime * result + ((action == null) ? 0 : action.hashCode());
    result = prime * result + ((child == null) ? 0 : child.hashCode());
    result = prime * result + ((parent == null) ? 0 : parent.hashCode());
    return result;
  }



  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    CRUDCommand other = (CRUDCommand) obj;
    // Each field is compared null-safely, in the same order as hashCode.
    if (action == null)
    {
      if (other.action != null)
        return false;
    }
    else if (!action.equals(other.action))
      return false;
    if (child == null)
    {
      if (other.child != null)
        return false;
    }
    else if (!child.equals(other.child))
      return false;
    if (parent == null)
    {
      if (other.parent != null)
        return false;
    }
    else if (!parent.equals(other.parent))
      return false;
    return true;
  }



  @Override
  public String toString()
  {
    return action + ", Parent: " + parent + ", Child: " + child;
  }


}

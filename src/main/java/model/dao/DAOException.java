/*
 * Checked exception that both DAO classes throw when reading or writing their files fails,
 * carrying a fixed message in place of the original cause.
 */
package model.dao;

//*******************************************************************
//*******************************************************************
//********************        DAOException          *****************
//*******************************************************************
//*******************************************************************

public class DAOException 
			extends Exception {

	/**
	 * The fixed serialVersionUID keeps serialized instances compatible for as long as it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = -8717152695561191103L;

	public DAOException() {
		super();
	}
	
	public DAOException(String message) {
		super(message);
	}
}

/*
 * Holds the state of one maze grid cell: its role (wall, start, exit, terminator), two search
 * flags, and an int mark for each of the four directions N, S, W and O.
 */
package de.lorletix.maze3d;

class mazeCell
{
	boolean _isWall;
	boolean _isStart;
	boolean _isExit;
	boolean _isTerminator;
	boolean _isChecked;
	boolean _isVisited;
	int     _isMarkedN;
	int     _isMarkedS;
	int     _isMarkedW;
	int     _isMarkedO;
	 
	
	/**
	 * The field assignments here and the call to reset() both leave every flag false and every
	 * mark 0.
	 */
	public mazeCell()
	{
		_isWall       = false;
		_isStart      = false;
		_isExit       = false;
		_isTerminator = false;
		_isChecked    = false;
		_isVisited    = false;
		
		_isMarkedN    = 0;
		_isMarkedS    = 0;
		_isMarkedW    = 0;
		_isMarkedO    = 0;
		
		reset();
	}
	
	/**
	 * Copies all ten fields one by one; a new field must also be added here and in reset().
	 */
	public mazeCell(mazeCell mc)
	{
		_isWall       = mc._isWall;
		_isStart      = mc._isStart;
		_isExit       = mc._isExit;
		_isTerminator = mc._isTerminator;
		_isChecked    = mc._isChecked;		
		_isVisited    = mc._isVisited;
		
		_isMarkedN    = mc._isMarkedN;
		_isMarkedS    = mc._isMarkedS;
		_isMarkedW    = mc._isMarkedW;
		_isMarkedO    = mc._isMarkedO;		
	}
	
	public void reset()
	{
		_isWall       = false;
		_isStart      = false;
		_isExit       = false;
		_isTerminator = false;
		_isChecked    = false;
		_isVisited    = false;
		
		_isMarkedN    = 0;
		_isMarkedS    = 0;
		_isMarkedW    = 0;
		_isMarkedO    = 0;	
	}
}

/*
 * Holds the single shared game state for one maze: a square grid of mazeCell objects sized by
 * ApplSettings._mazeSize, the player's position and facing, the exit, and an optional terminator
 * that wanders the maze. reset builds the grid, either at random (retrying until
 * validateRandomMaze accepts it) or from a predefined character string. It then builds _rotMaze, a
 * view of the same cells turned so the player's facing points to grid north. Moving and turning
 * update _currentPos, _currentDir and cell flags, and each position or facing change also
 * refreshes _rotCurPos so both grids stay in step. reset must run before the other methods, since
 * it allocates the arrays.
 */
package de.lorletix.maze3d;

import android.graphics.Point;
import android.util.Log;

import java.util.Random;

/**
 * mazeData where the maze, terminator and player informations are stored
 *
 */
public class mazeData 
{
    private static final String TAG=mazeData.class.getName();
 
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	static mazeData _instance=null;
		
	static int CELL_SIZE=20;
    /**
     * Index order used by changeDirection: a right turn moves to the next entry and a left turn to
     * the previous one, wrapping at both ends. Throughout this class N steps to y-1, S to y+1, W
     * to x-1 and O to x+1.
     */
    static String DIRECTIONS[] = {"N","O","S","W"};
    
    /**
     * Player facing, one of DIRECTIONS; reset sets it to an empty string until a start direction
     * is chosen.
     */
    String _currentDir;
    String _startDir;
    /**
     * Rotation last passed to genRotatedMatrix: 0, 90, 180 or -90.
     */
    int _currentRotLevel; 
    boolean _gameOver;
    mazeCell _maze[][];
    /**
     * Holds the same cell objects as _maze, placed so that the player's facing becomes north;
     * genRotatedMatrix fills it.
     */
    mazeCell _rotMaze[][];
	Point _currentPos;
	/**
	 * _currentPos mapped into _rotMaze coordinates with the same formulas genRotatedMatrix uses.
	 */
	Point _rotCurPos;
	Point _exitPos;
	Point _terminatorPos;
    public boolean _gameStart;
    boolean _failed;
    /**
     * Direction of the terminator's last successful step; reset does not clear it, so it carries
     * over between games.
     */
    String _lastTerminatorMoveDir="N";
    public boolean _failedAnimOff;
 
    public boolean  _mapViewActive;
    
    public  int  _potentialFrontWalls;
    public  int  _potentialSideWalls;
    public  int  _paintedFrontWalls;
    public  int  _paintedSideWalls;
    
    
    
	
    /**
     * Count of wall markers placed this game; setWallMarker stops at 3 and stores the count as
     * each marker's number.
     */
    int _wallMarkerUsed=0;
	int _moves=0;
    int _availableMapViews=0;
    
    private mazeData()
    {
    }
    
    public static mazeData getInstance()
    {
        if(_instance==null)
        {
            _instance=new mazeData();
        }
        return _instance;
    }
    
    
    /**
     * Starts a new game: a null mazeStructure builds a random maze, otherwise genPredefinedMaze
     * parses the string. Both grids are reallocated at the current ApplSettings size, so a size
     * change takes effect here.
     */
    public void reset(String mazeStructure)
    {
    	_gameStart=true;
    	_gameOver=false;
    	_failed = false;
    	_moves=0;
    	_availableMapViews=0;
    	_currentDir = "";
    	_terminatorPos=null;
    	_mapViewActive=false;
    	_failedAnimOff=false;
    	_potentialSideWalls=0;
    	_potentialFrontWalls=0;
    	_paintedSideWalls=0;
    	_paintedFrontWalls=0;
    	
    	// Cleared first; genRandomMaze and a 'T' character in a predefined string may set it again
    	// through ApplSettings.
    	ApplSettings.getInstance().setRunTerminator(false);
    	
        _maze = new mazeCell[ApplSettings.getInstance()._mazeSize][ApplSettings.getInstance()._mazeSize];
        _rotMaze = new mazeCell[ApplSettings.getInstance()._mazeSize][ApplSettings.getInstance()._mazeSize];

        for (int x = 0; x < ApplSettings.getInstance()._mazeSize;x++)
        {
            for (int y = 0; y < ApplSettings.getInstance()._mazeSize;y++)
            {
                _maze[x][y] = new mazeCell();
            }
        }

        if(mazeStructure==null)
        {
        	int count=0;
        	int countMax=10000;
        	   // The facing is picked before the maze so that setCurrentPosition, called inside
        	   // genRandomMaze, maps _rotCurPos with the final direction.
        	   _currentDir = genRandomStartDir();
        	   genRandomMaze();
        	   // Regenerates until the exit connects to the start and the two are far enough
        	   // apart; after countMax+1 failed regenerations count exceeds countMax, the loop
        	   // ends and the last, invalid maze is kept.
        	   while(count<=countMax && (!validateRandomMaze()))
        	   {
        		   genRandomMaze();
        		   count++;
        	   }
        	   if(count>countMax)
        	   {
      			  Log.d("Maze3D Warning","not able to generate a valid random maze by "+countMax+" attempts (please restart again)");
        	   }
        }
        else
        {
           genPredefinedMaze(mazeStructure);
        }
        
        // Maps facing to the rotation that turns it north: W 90, S 180, O -90, N 0; a predefined
        // string with no arrow character leaves _currentDir empty, which also gives 0.
        int rotationLevel=0;
        
        if(_currentDir.equals("W")) {rotationLevel=90;}
        if(_currentDir.equals("S")) {rotationLevel=180;}
        if(_currentDir.equals("O")) {rotationLevel=-90;}
        genRotatedMatrix(rotationLevel);
        _wallMarkerUsed=0;
    }

    /**
     * Fills the grid with walls at random, then closes the whole border. The start goes on a
     * random free cell, which must be an inner cell because every border cell is a wall at that
     * point. The exit goes on a random non-corner border cell, which is opened, and the terminator
     * starts on the exit.
     */
    private void genRandomMaze()
    {
    	ApplSettings.getInstance().setRunTerminatorForRandom();
    	
        Random r = new Random();
        for (int x = 0; x < ApplSettings.getInstance()._mazeSize;x++)
        {
            for (int y = 0; y < ApplSettings.getInstance()._mazeSize;y++)
            {
                 _maze[x][y].reset();
                 // nextInt(2) returns 0 or 1, so each cell is a wall with a one-in-two chance.
                 int i = r.nextInt(2);

                 if (i > 0)
                 {
                     _maze[x][y]._isWall = true;
                 }
                 else
                 {
                     _maze[x][y]._isWall = false;
                 }

                 // Border cells are forced to walls after the random draw, so only the exit opened
                 // below breaks the outer ring.
                 if ((x == 0) || (x == ApplSettings.getInstance()._mazeSize - 1) || (y == 0) || (y == ApplSettings.getInstance()._mazeSize - 1))
                 {
                     _maze[x][y]._isWall = true;                     
                 }
            }
        }

        // set start Pos
        Point p = getRandomFreePoint();
        _maze[p.x][p.y]._isStart = true;	
        setCurrentPosition(p.x,p.y);
        
        // set exit pos
        p = getRandomBorderPoint();
        _maze[p.x][p.y]._isWall = false;
        _maze[p.x][p.y]._isExit = true;
        _exitPos = p;
        
        setTerminatorPosition(p.x, p.y);
     }
  
    /**
     * Reads the maze from a row-major string of mazeSize*mazeSize characters: cell (x,y) is the
     * character at mazeSize*y+x, so with size 10 cell (3,2) is character 23. 'X' is a wall and
     * every other character is open.
     */
    private void genPredefinedMaze(String mazeStructure)
    {
    	for (int x = 0; x < ApplSettings.getInstance()._mazeSize;x++)
        {
            for (int y = 0; y < ApplSettings.getInstance()._mazeSize;y++)
            {
                _maze[x][y].reset();
                
                String chr=mazeStructure.substring( (ApplSettings.getInstance()._mazeSize*y)+x,     ((ApplSettings.getInstance()._mazeSize*y)+x)+1       );
                
                if (chr.equals("X"))
                {
                    _maze[x][y]._isWall = true;
                }
                else
                {
                    _maze[x][y]._isWall = false;
                }

                // Any open border cell is flagged as an exit; when several exist, _exitPos keeps
                // the last one scanned, with x in the outer loop and y in the inner loop.
                if( (!_maze[x][y]._isWall) && (x == 0 || y==0 || x==(ApplSettings.getInstance()._mazeSize-1) || y==(ApplSettings.getInstance()._mazeSize-1) ))
                {
                    _exitPos=new Point(x,y);
                    _maze[x][y]._isExit = true;                    
                }
                
                // 'T' places the terminator and turns it on; the cell stays open.
                if(chr.equals("T"))
                {
                	ApplSettings.getInstance().setRunTerminator(true);
                	setTerminatorPosition(x,y); 
                }
                
                // Arrow characters mark the start and give the facing: '<' W, '>' O, 'v' S, '^' N.
                // _currentDir is set before setCurrentPosition so _rotCurPos is mapped with it.
                if(chr.equals("<") || chr.equals(">")|| chr.equals("v")|| chr.equals("^"))
                {
                    if(chr.equals("<"))  _startDir="W";
                    else if(chr.equals(">")) _startDir="O";
                    else if(chr.equals("v")) _startDir="S";
                    else if(chr.equals("^")) _startDir="N";
                	
                	_currentDir=_startDir;
                	_maze[x][y]._isStart = true;
                	setCurrentPosition(x, y);
                }           
            }
        }
    }
    
    
    /* simple algo to validate the random generatetd maze */
    private boolean validateRandomMaze()
    {
    	boolean valid=true;
    	boolean ok1;
    	boolean ok2;
    	// Searches outward from the exit; ok1 is true only if the start can be reached through
    	// open cells.
    	ok1=validateMazeCell(_exitPos.x,_exitPos.y);
    	
    	int xdiff=Math.abs(_exitPos.x-_currentPos.x);
    	int ydiff=Math.abs(_exitPos.y-_currentPos.y);
    	// The straight-line distance, truncated to int, must exceed mazeSize/3 (integer division).
    	// Example: size 15 gives 5; start (3,7) and exit (0,10) give sqrt(18)=4.24, truncated to
    	// 4, so the maze is rejected.
    	int zdiff=(int)Math.sqrt((xdiff*xdiff)+(ydiff*ydiff));
    	if(zdiff>(ApplSettings.getInstance()._mazeSize/3)) ok2=true;
    	else ok2=false;
    	
    	if(ok1 && ok2) valid=true;
    	else valid=false;
       
    	return valid;
    }
    
    /**
     * Depth-first search from (x,y) toward the start cell, trying y-1, y+1, x-1 and x+1 in that
     * order and returning at the first success. _isChecked stops a cell from being entered twice
     * in one search; this method never clears the flag itself.
     */
    private boolean validateMazeCell(int x, int y) 
    { 
                    boolean res=false; 

					if( (_maze[x][y]._isWall)  || (_maze[x][y]._isChecked) ) 
					{ 
			                return false; 
					} 
                
					_maze[x][y]._isChecked=true; 

					
					// The start test comes after the wall and checked test, so a start cell counts
					// only if it is open.
					if(_maze[x][y]._isStart) 
					{ 
			                return true; 
					} 

					if( (y-1)>=0) 
					{ 
			                res= validateMazeCell(x,y-1); 
			                if(res) return true;                    
					} 

					if( (y+1)<ApplSettings.getInstance()._mazeSize) 
					{ 
			                res= validateMazeCell(x,y+1); 
			                if(res) return true;                    
					} 

					if( (x-1)>=0) 
					{ 
			                res= validateMazeCell(x-1,y); 
			                if(res) return true;                    
					} 

					if( (x+1)<ApplSettings.getInstance()._mazeSize) 
					{ 
			                res= validateMazeCell(x+1,y); 
			                if(res) return true;                    
					} 
                                        
                    return false;         
    }   
    
    
    /* ********* from here functions to create the maze in case we want to use a predefined one ******** */
    public void init()
    {
       // genMaze1 writes into _maze, so reset must have allocated it first.
       genMaze1();
    }
    
    
    /**
     * Fixed layout: border walls, an open interior with walls on the four diagonal neighbours of
     * (3,3), start at (3,3), exit at (1,0) on the top edge and terminator at (5,5). It indexes up
     * to 5, so it needs a mazeSize of at least 6.
     */
    public void genMaze1()
    {
       _currentDir = genRandomStartDir();
       
       // setup
       for (int x = 0; x < ApplSettings.getInstance()._mazeSize;x++)
       {
           for (int y = 0; y < ApplSettings.getInstance()._mazeSize;y++)
           {
              _maze[x][y]._isWall = true; 
           }
       }
       
       // inner part
       for (int x = 1; x < ApplSettings.getInstance()._mazeSize-1;x++)
       {
           for (int y = 1; y < ApplSettings.getInstance()._mazeSize-1;y++)
           {
              _maze[x][y]._isWall = false; 
           }
       }       
           
       //setting
       _maze[2][2]._isWall = true;
       _maze[4][4]._isWall = true;
       _maze[2][4]._isWall = true;
       _maze[4][2]._isWall = true;       

       _maze[3][3]._isStart = true;	
       setCurrentPosition(3, 3);
       
       _maze[1][0]._isExit = true;
       _maze[1][0]._isWall=false;
       _exitPos=new Point(1,0);
       
       setTerminatorPosition(5,5);  
       
              
    }
    
    
    /**
     * Draws random cells until one is open and is neither start nor exit. x starts at -1, so the
     * first condition short-circuits before the array is indexed.
     */
    private Point getRandomFreePoint()
    {
        int x=-1;
        int y=-1;

        while(x==-1  || _maze[x][y]._isWall ||  (isSpecial(x,y)) )
        {
           Random r = new Random();
           x = r.nextInt(ApplSettings.getInstance()._mazeSize);
           y = r.nextInt(ApplSettings.getInstance()._mazeSize);
        }
        
        return new Point(x,y);   
    }
    
    /**
     * Retries random cells until one lies on an edge but not in a corner, so the chosen exit
     * always has an inner neighbour.
     */
    private Point getRandomBorderPoint()
    {
    	boolean finish=false;
        
        int x=-1;
        int y=-1;
        
        while(!finish)
        {
           Random r = new Random();
           x = r.nextInt(ApplSettings.getInstance()._mazeSize);
           y = r.nextInt(ApplSettings.getInstance()._mazeSize);
           
           if( (x==0 || (x==ApplSettings.getInstance()._mazeSize-1)) && (y!=0 && y!=ApplSettings.getInstance()._mazeSize-1) ) finish=true;
           if( (y==0 || (y==ApplSettings.getInstance()._mazeSize-1)) && (x!=0 && x!=ApplSettings.getInstance()._mazeSize-1) ) finish=true;
        }
        
        return new Point(x,y);   
    }
    
    /**
     * Also stores the pick in _startDir.
     */
    private String genRandomStartDir()
    {
        Random r = new Random();
        int i = r.nextInt(4);
        _startDir=DIRECTIONS[i];
        return _startDir;
    }

    /**
     * Moves the terminator one step when ApplSettings has it running. Draws 3 to 5 repeat the last
     * direction; draws 0 to 2 pick one of the other three, so each of those has a one-in-six
     * chance. Draws repeat until the step lands on an open cell inside the grid, and only then is
     * the direction remembered.
     */
    public void genRandomTerminatorPoint()
    {
    	if(ApplSettings.getInstance().isRunTerminator())
    	{
	    	Point newPos=new Point();
	    	boolean finish=false;
	    	while(!finish)
	    	{
		    	newPos=new Point(_terminatorPos);
		    	String newDir;
	    	  	Random r = new Random();
	    	  	int i = r.nextInt(6);
	    	  	
	    	  	if( (i>=0) && (i<3))
	    	  	{
	    	  		// tmpDirs lists the three directions other than the last one; the defaults
	    	  		// cover a last move of N.
	    	  		String tmpDirs[]=new String[3];
	    	  		tmpDirs[0]="O";
	    	  		tmpDirs[1]="S";
	    	  		tmpDirs[2]="W";

	    	  		if(_lastTerminatorMoveDir.equals("O"))
	    	  		{
	    	  			tmpDirs[0]="S";
	    	  			tmpDirs[1]="W";
	    	  			tmpDirs[2]="N";	    	  			
	    	  		}
	    	  		
	    	  		if(_lastTerminatorMoveDir.equals("S"))
	    	  		{
	    	  			tmpDirs[0]="W";
	    	  			tmpDirs[1]="N";
	    	  			tmpDirs[2]="O";	    	  			
	    	  		}

	    	  		if(_lastTerminatorMoveDir.equals("W"))
	    	  		{
	    	  			tmpDirs[0]="N";
	    	  			tmpDirs[1]="O";
	    	  			tmpDirs[2]="S";	    	  			
	    	  		}
	    	  		
	    	  		newDir=tmpDirs[i];	    	  		
	    	  	}
	    	  	else newDir=_lastTerminatorMoveDir;
	    	  	
	    	  	if(newDir.equals("W"))
	    	  	{
	    	  		newPos.x--;
	    	  	}
	    	  	else if(newDir.equals("S"))
	    	  	{
	    	  		newPos.y++;	    	  		
	    	  	}
	    	  	else if(newDir.equals("O"))
	    	  	{
	    	  		newPos.x++;	    	  		
	    	  	}
	    	  	else
	    	  	{
	    	  		newPos.y--;	    	  		
	    	  	}
	    	  	
	    	  	// Bounds are checked before _maze is indexed, so steps off the grid are simply
	    	  	// redrawn.
	    	  	if(newPos.x>=0 && newPos.x<=ApplSettings.getInstance()._mazeSize-1 && newPos.y >=0 && newPos.y<=ApplSettings.getInstance()._mazeSize-1)
	    	  	{
	    	  		if(!_maze[newPos.x][newPos.y]._isWall) 
	    	  		{
	    	  			_lastTerminatorMoveDir=newDir; 
	    	  			finish=true;
	    	  		}
	    	  	}
	    	}
	    	
	    	setTerminatorPosition(newPos.x,newPos.y);
    	}    	
    }
    
    private boolean isSpecial(int x, int y)
    {
    	return (_maze[x][y]._isStart || _maze[x][y]._isExit);	
    }
    
    /**
     * Player position changes go through here, so the cell is marked visited and _rotCurPos stays
     * matched to the current facing.
     */
    private void setCurrentPosition(int x, int y)
    {
        _currentPos=new Point(x,y);
        _maze[x][y]._isVisited=true;
        
        setRotCurPosition(x,y);
    }

    /**
     * Uses the same mapping as genRotatedMatrix for the facing's rotation. Example: size 10,
     * facing W, (2,3) becomes (10-3-1, 2) = (6,2).
     */
    private void setRotCurPosition(int x, int y)
    {
    	if(_currentDir.equals("W"))
    	{
    		_rotCurPos=new Point(ApplSettings.getInstance()._mazeSize-y-1,x);
    	}
    	else if(_currentDir.equals("S"))
    	{
    		_rotCurPos=new Point(ApplSettings.getInstance()._mazeSize-x-1,ApplSettings.getInstance()._mazeSize-y-1);
    	}

    	else if(_currentDir.equals("O"))
    	{
    		_rotCurPos=new Point(y,ApplSettings.getInstance()._mazeSize-x-1);
    	}
    	else
    	{
    		_rotCurPos=new Point(x,y);
    	}    	
    }
    
    /**
     * Clears the flag on the previous cell so one cell at a time carries it; after reset nulls
     * _terminatorPos, the first call only sets the new cell.
     */
    private void setTerminatorPosition(int x, int y)
    {
    	if(_terminatorPos!=null) _maze[_terminatorPos.x][_terminatorPos.y]._isTerminator=false;    	
    	_terminatorPos=new Point(x,y);
        _maze[x][y]._isTerminator=true;    	
    }
       
    public void resetTerminatorPosition()
    {
    	setTerminatorPosition(_exitPos.x,_exitPos.y);
    }
    
    /**
     * get the distance between the current player position and the terminator
     */
    public int getTerminatorDistance()
    {
    	// simple sum
    	return Math.abs(_currentPos.x-_terminatorPos.x)+Math.abs(_currentPos.y-_terminatorPos.y);
    }
    
    
    /**
     * True when the neighbour in the facing direction is inside the grid and open, or when the
     * player stands on an exit cell facing out of the grid; the second case is the only way to
     * step off the maze.
     */
    public boolean isMoveForwardAllowed()
    {
    	return 	((( _currentDir.equals("N"))  && (_currentPos.y-1)>=0                            && (!_maze[_currentPos.x][_currentPos.y-1]._isWall)) ||	        		        	        	
		     	 (( _currentDir.equals("S"))  && (_currentPos.y+1)<ApplSettings.getInstance()._mazeSize  && (!_maze[_currentPos.x][_currentPos.y+1]._isWall)) ||
		     	 (( _currentDir.equals("W"))  && (_currentPos.x-1)>=0                            && (!_maze[_currentPos.x-1][_currentPos.y]._isWall)) ||
		     	 (( _currentDir.equals("O"))  && (_currentPos.x+1)<ApplSettings.getInstance()._mazeSize  && (!_maze[_currentPos.x+1][_currentPos.y]._isWall)) ||
		     	  (_maze[_currentPos.x][_currentPos.y]._isExit && ( ( (_currentDir.equals("N")) && _currentPos.y==0 ) ||
		     			                                                ( (_currentDir.equals("S")) && _currentPos.y==(ApplSettings.getInstance()._mazeSize-1) ) ||
		     					                                        ( (_currentDir.equals("W")) && _currentPos.x==0 ) ||
		     					                                        ( (_currentDir.equals("O")) && _currentPos.x==(ApplSettings.getInstance()._mazeSize-1) ) ) )
		     	);
            
    }
    
    
    /**
     * move the player one position to the current direction if possible
     */
    public void moveForward()
    {
    	boolean gameOver=false;
        
    	// Facing out at an edge ends the game instead of moving; this test does not look at
    	// _isExit, which only isMoveForwardAllowed checks.
    	if(( (_currentDir.equals("N")) && _currentPos.y==0 ) ) gameOver=true;
    	else if( ( (_currentDir.equals("S")) && _currentPos.y==(ApplSettings.getInstance()._mazeSize-1) ) ) gameOver=true;
		else if( ( (_currentDir.equals("W")) && _currentPos.x==0 ) ) gameOver=true;
		else if( ( (_currentDir.equals("O")) && _currentPos.x==(ApplSettings.getInstance()._mazeSize-1) ) ) gameOver=true;
		
		if(gameOver)
		{
			_gameOver=gameOver;
			// _currentPos stays on the exit cell; only _gameOver and the visited flag change.
			_maze[_exitPos.x][_exitPos.y]._isVisited=true;
		}
		else
		{	
		 if(_currentDir.equals("N")) setCurrentPosition(_currentPos.x,_currentPos.y-1);		 
		 if(_currentDir.equals("S")) setCurrentPosition(_currentPos.x,_currentPos.y+1);		 
		 if(_currentDir.equals("W")) setCurrentPosition(_currentPos.x-1,_currentPos.y);		 
		 if(_currentDir.equals("O")) setCurrentPosition(_currentPos.x+1,_currentPos.y);
		}
    }    
    
    /**
     * Mirror of isMoveForwardAllowed for the cell behind the player, with no exit case, so
     * stepping backward never leaves the maze.
     */
    public boolean isMoveBackwardAllowed()
    {
    	return 	(((_currentDir.equals("S"))  && (_currentPos.y-1)>=0                               && (!_maze[_currentPos.x][_currentPos.y-1]._isWall)) ||	        		        	        	
		     	 ((_currentDir.equals("N"))  && (_currentPos.y+1)<ApplSettings.getInstance()._mazeSize   && (!_maze[_currentPos.x][_currentPos.y+1]._isWall)) ||
		     	 ((_currentDir.equals("O"))  && (_currentPos.x-1)>=0                                && (!_maze[_currentPos.x-1][_currentPos.y]._isWall)) ||
		     	 ((_currentDir.equals("W"))  && (_currentPos.x+1)<ApplSettings.getInstance()._mazeSize   && (!_maze[_currentPos.x+1][_currentPos.y]._isWall))
		        );
            
    }  
    
    
    /**
     * move the player one position backward if possible (no field check exists)
     */
    public void moveBackward()
    {
        // Each branch steps opposite to the facing; _currentDir is unchanged, so the rotated view
        // keeps its rotation.
        if(_currentDir.equals("N")) setCurrentPosition(_currentPos.x,_currentPos.y+1);
        if(_currentDir.equals("S")) setCurrentPosition(_currentPos.x,_currentPos.y-1);
        if(_currentDir.equals("W")) setCurrentPosition(_currentPos.x+1,_currentPos.y);
        if(_currentDir.equals("O")) setCurrentPosition(_currentPos.x-1,_currentPos.y);
    }
    
    
    /**
     * Any value other than "LEFT" turns right. Example: facing N (index 0) turning left gives W,
     * and W turning right wraps to N. The rotated grid is rebuilt, then setCurrentPosition runs
     * again on the same cell so _rotCurPos is recomputed for the new facing.
     */
    public void changeDirection(String rotate)
    {
    	int i=0;
    	while( (i<4)  &&  (!DIRECTIONS[i].equals(_currentDir)) ) i++;    	
    	
        if(rotate.equals("LEFT"))
        {
        	if(i==0) _currentDir=DIRECTIONS[3];
        	else { i--; _currentDir=DIRECTIONS[i]; }
        }
        else
        {
        	if(i==3) _currentDir=DIRECTIONS[0];
        	else { i++; _currentDir=DIRECTIONS[i]; }        	
        }
        
		  int rotationLevel=0;
		        
		  if(_currentDir.equals("W")) {rotationLevel=90;}
		  if(_currentDir.equals("S")) {rotationLevel=180;}
		  if(_currentDir.equals("O")) {rotationLevel=-90;}
		  
		  genRotatedMatrix(rotationLevel);
		  setCurrentPosition(_currentPos.x,_currentPos.y);
    }
    

    /**
     * Places each _maze cell into _rotMaze: 90 maps (x,y) to (size-y-1, x), 180 to (size-x-1,
     * size-y-1), -90 to (y, size-x-1), and any other value keeps positions. The cells are shared
     * references, so flag changes show in both grids.
     */
    public void genRotatedMatrix(int rotationLevel)
    {
        _currentRotLevel=rotationLevel;
        int newX,newY;
        
        for(int x=0;x<ApplSettings.getInstance()._mazeSize;x++)
        {
           for(int y=0;y<ApplSettings.getInstance()._mazeSize;y++)
           {
                
                if(rotationLevel==90)
                {
                 newX=ApplSettings.getInstance()._mazeSize-y-1;
                 newY=x;
                }
                else if(rotationLevel==180)
                {
                 newX=ApplSettings.getInstance()._mazeSize-x-1;
                 newY=ApplSettings.getInstance()._mazeSize-y-1;
                }
                else if(rotationLevel==-90)
                {
                 newX=y;
                 newY=ApplSettings.getInstance()._mazeSize-x-1;
                }
                else
                {
                 newX=x;
                 newY=y;
                }
                
                _rotMaze[newX][newY]=_maze[x][y];                   
           }
        }
    }
    
    
    
    public boolean freeWallMarkers()
    {
            return true;
    }
    
    /**
     * set a wall marker if possible
     */
    public boolean setWallMarker()
    {
    	boolean marked=false;
    	int x,y;
    	
    	x=_currentPos.x;
    	y=_currentPos.y;
    	
        // Marking needs a blocked cell ahead and fewer than 3 markers used. The marked side is the
        // wall cell's face toward the player, so facing N marks the cell at y-1 on its S side.
        // Each marker stores its number, 1 to 3; an already marked face returns false without
        // using a marker.
        if(!isMoveForwardAllowed() && (_wallMarkerUsed<3))
        {                    
            if(_currentDir.equals("N"))
            {
            	y=_currentPos.y-1;
            	if(_maze[x][y]._isMarkedS==0) 
            	{
            	 _wallMarkerUsed++;
            	 _maze[x][y]._isMarkedS=_wallMarkerUsed;
            	}
            	else return marked;
            }
            if(_currentDir.equals("S"))
            {
            	y=_currentPos.y+1;
            	if(_maze[x][y]._isMarkedN==0)
            	{
                  _wallMarkerUsed++;
                  _maze[x][y]._isMarkedN=_wallMarkerUsed;
            	}
            	else return marked;
            }
            if(_currentDir.equals("W"))
            {
            	x=_currentPos.x-1;
            	if(_maze[x][y]._isMarkedO==0)
            	{
                 _wallMarkerUsed++;
                  _maze[x][y]._isMarkedO=_wallMarkerUsed;
            	}
            	else return marked;
            }
            if(_currentDir.equals("O"))
            {
            	x=_currentPos.x+1;
            	if(_maze[x][y]._isMarkedW==0)
            	{
                 _wallMarkerUsed++;
                  _maze[x][y]._isMarkedW=_wallMarkerUsed;
            	}
            	else return marked;
            }            
            marked=true;    
        }
    
    	return marked;
    }
    
    
    /**
     * Builds two lines, potential and painted walls, each giving the total followed by the
     * front/side split; front 4 and side 6 print as "10(4/6)".
     */
    public String printStatistics()
    {
    	StringBuffer strb=new StringBuffer();
    	
    	strb.append("Potential walls: "+(_potentialFrontWalls+_potentialSideWalls)+"("+_potentialFrontWalls+"/"+_potentialSideWalls+")\n");
    	strb.append("Painted walls:   "+(_paintedFrontWalls+_paintedSideWalls)+"("+_paintedFrontWalls+"/"+_paintedSideWalls+")");
   	
    	return strb.toString();
    }
    

	

}

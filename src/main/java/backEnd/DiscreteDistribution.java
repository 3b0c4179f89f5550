package backEnd;

import frontEnd.MainWindow;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import mainPackage.SystemElement;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * A discrete distribution stored in a hash map
 *
 */
public class DiscreteDistribution implements Serializable{
	private static final long serialVersionUID = 1L;
	private HashMap<Long, Double> distribution;
	private String distributionName;
	/**
	 * Not serialized, so after deserialization this is null until setSystemElement is called.
	 * openDistributionInExcel and updateStatusIndex dereference it.
	 */
	private transient SystemElement sElement;
	private boolean isAbsoluteDistribution;
	private boolean isEditable;
	/**
	 * 0 means not editable, 1 editable, and 3 means the map exists and passes checkProbabilitySum.
	 */
	private int statusIndex;
	private String unit;
	private static final String editDistributionFile = "Distribution.xls";
	private static final String editSheetName = "Distribution";
	private static final int editKeyColumn = 0;
	private static final int editValueColumn = 1;
	/**
	 * Compared with POI's zero-based row index, so 8 is the ninth sheet row.
	 */
	private static final int editFirstRow = 8;
	/**
	 * Static, so every instance shares one edit file. The most recent openDistributionInExcel
	 * decides which file reloadDistributionFromExcelTemplate reads.
	 */
	private static Path editDistributionPath;
	
	/**
	 * Constructor with a reference to a system element
	 * @param sElement corresponding system element
	 * @param distributionName name of the distribution
	 * @param isEditable flag indication if file is not locked
	 * @param unit time unit
	 */
	public DiscreteDistribution(SystemElement sElement, String distributionName, boolean isEditable, String unit){
		this(distributionName, isEditable, unit);
		this.sElement=sElement;
	}
	
	/**
	 * Constructor for a discrete distribution
	 * @param distributionName name of the distribution
	 * @param isEditable flag indication if file is not locked
	 * @param unit time unit
	 */	
	public DiscreteDistribution(String distributionName, boolean isEditable, String unit){ 
		this.distributionName=distributionName;
		this.isEditable=isEditable;
		this.unit=unit;
		
		if(isEditable){
			this.statusIndex = 1;
		}
		else{
			this.statusIndex = 0;
		}

		// Left null on purpose. A map must be created, for example by addNewEmptyDistribution or
		// addEmptyDistribution, before any method that reads it.
		this.distribution = null;
	}
	
	/**
	 * Constructor with only unit, creates an empty relative distribution
	 * @param unit time unit
	 */
	public DiscreteDistribution(String unit){
		// The name stays null and isEditable and statusIndex keep their defaults of false and 0.
		this.unit=unit;
		this.addEmptyDistribution();
	}
	
	/**
	 * Creates a new empty distribution that contains the key 0 and the corresponding
	 * probability 0. This is not used as a default distribution but rather as a starting
	 * point, when user input is required.
	 * @param isAbsoluteDistribution defines if the distribution has absolute or relative number
	 */
	public void addNewEmptyDistribution (boolean isAbsoluteDistribution){
		this.isAbsoluteDistribution = isAbsoluteDistribution;
		distribution = new HashMap<Long, Double>();
		// Gives an editor at least one row to show, since the array conversions span from minimum
		// to maximum key.
		distribution.put(0l, 0.0); //by default key 0 should exist with probability 0.0
	}
	
	/**
	 * Creates a new empty distribution.
	 * Used to create a distribution form code.
	 */
	public void addEmptyDistribution(){
		this.isAbsoluteDistribution=false;
		distribution = new HashMap<Long, Double>();
		}
	
	/**
	 * Adds a distribution stored in an Excel file
	 * Checks first if the file is currently opened by the user.
	 * @param excelPath path of the excel file
	 * @param sheetName name of the sheet which holds the distribution data
	 * @param keyColumn column index of the key
	 * @param valueColumn column index of the corresponding value
	 * @param firstRow start row of the table containing the distribution data
	 * @param isAbsoluteDistribution flag indication whether the input distribution
	 * 		has relative or absolute numbers
	 * @throws Exception 
	 */
	public boolean addDistributionFromExcel(String excelPath, String sheetName, int keyColumn, 
			int valueColumn, int firstRow, boolean isAbsoluteDistribution) throws Exception{
		this.isAbsoluteDistribution= isAbsoluteDistribution;
		// Replaced before the file check, so a false return leaves an empty map behind.
		distribution = new HashMap<Long, Double>();

		//check if the file that will be imported is currently opened, if yes save it and close it.
		if(FileSystem.checkIfFileIsClosed(excelPath, true)){
			loadDistributionFromExcel(excelPath, sheetName, keyColumn, valueColumn, firstRow);
			return true;
		}
		return false;
	}
	
	/**
	 * Adds a distribution stored in a list separated by a delimited string
	 * @param elementString string containing the list
	 * @param tokenizerDelimeter the delimiter between the list elements e.g. [Space], ;, :
	 * @throws Exception 
	 */
	public void addDistributionFromList(String elementString, String tokenizerDelimeter)throws Exception{
		distribution = new HashMap<Long, Double>();
		this.isAbsoluteDistribution= true;
		// The literal "[SPACE]" stands for a blank, because a plain space delimiter is hard to
		// pass in.
		if("[SPACE]".equals(tokenizerDelimeter)){
			tokenizerDelimeter=" ";
		}
		
		//split string according to delimiter
		StringTokenizer tokenizer = new StringTokenizer(elementString, tokenizerDelimeter);
		while(tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken().trim();
			
			//add or increment values
			if(distribution.containsKey(Long.valueOf(token))){
				distribution.put(Long.valueOf(token),distribution.get(Long.valueOf(token))+1);
			}
			else{
				distribution.put(Long.valueOf(token), 1.0);
			}
		}	
	}
	
	/**
	 * Loads the data of a distribution from Excel
	 * Also used to reload distributions
	 * @param excelPath path of the excel file
	 * @param sheetName name of the sheet which holds the distribution data
	 * @param keyColumn column index of the key
	 * @param valueColumn column index of the corresponding value
	 * @param firstRow start row of the table containing the distribution data
	 * @throws Exception 
	 */
	public void loadDistributionFromExcel(String excelPath, String sheetName, int keyColumn, 
			int valueColumn, int firstRow) throws Exception{
		
		//Read in the file
		try(Workbook workbook = WorkbookFactory.create(new File(excelPath))){
			Sheet worksheet = workbook.getSheet(sheetName);
			// getSheet returns null for an unknown sheet name, so the iterator call then throws.
			Iterator<Row> rowIterator = worksheet.iterator();
			
			//initialize key and value
			long key = 0; 
			double value = 0.0; 
		
			//initialize control parameters used to test cell input from the excel file
			boolean keyFound = true;
			boolean valueFound = true;
			
			//iterate through every row
			while(rowIterator.hasNext() && keyFound && valueFound){
				Row row = rowIterator.next(); //current row
						
				if(row.getRowNum()>=firstRow){
				Iterator<Cell> cellIterator = row.cellIterator(); //iterator for every cell in the current row

					//initialize search qualifiers for the cells in every row
					keyFound = false;
					valueFound = false;
							
					//go through the current row while searching for key,values
					while (cellIterator.hasNext()) {
						Cell cell = cellIterator.next(); //current cell object which is being checked
				
						//test if the current cell is a key column, get its value
						if (cell.getColumnIndex() == keyColumn && cell.getCellTypeEnum() == CellType.NUMERIC) {
							// Fractional keys are truncated, so 2.7 becomes key 2.
							key = (long) cell.getNumericCellValue();
							keyFound = true;
						}
						//test if the current cell is a value column, store its value
						else if(cell.getColumnIndex() == valueColumn && cell.getCellTypeEnum() == CellType.NUMERIC ){
								value = cell.getNumericCellValue();
								valueFound = true;
						}
					}
						
					//If both key and value are found, add value to the hash map; otherwise reading stops after this row
					if(keyFound && valueFound){
						distribution.put(key, value);
					}
				}
			}
		}
    }
	
	/**
	 * Loads a distribution from a comma separated value file (used for Matlab).
	 * @param csvPath path of the CSV-file to be loaded
	 * @param minValue the value of the first key in the HashMap
	 */
	public void loadDistributionFromCSV(String csvPath, long minValue){				
		// Requires a non-null map. Only the first line is read, and its fields get consecutive
		// keys. "0.2,0.5,0.3" with minValue 2 gives {2=0.2, 3=0.5, 4=0.3}.
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(csvPath)))) {
			String csvText = reader.readLine(); 
			StringTokenizer tokenizer = new StringTokenizer(csvText,",");
			long index = minValue;

			while(tokenizer.hasMoreTokens()){
				distribution.put(index, Double.parseDouble(tokenizer.nextToken()));
				index +=1;
			}
			reader.close();
		}
		catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error","Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
	}
	
	/**
	 * Loads a distribution from a semicolon separated file with one key;value pair per line.
	 * Deletes the file after it has been read
	 * @param csvPath path of the CSV-file to be loaded
	 */
	public void loadDistributionFromCSV(String csvPath) {
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(csvPath)))) {
			String csvLine;
			String[] csvLineSplit;

			// Each line must have the form key;value. A later line with the same key overwrites
			// the earlier one.
			while ((csvLine = reader.readLine()) != null) {
				csvLineSplit = csvLine.split(";");
				distribution.put(Long.parseLong(csvLineSplit[0]), Double.parseDouble(csvLineSplit[1]));
			}
			reader.close();
			// Reached only after every line parsed, so a file that fails to parse stays on disk.
			Files.delete(new File(csvPath).toPath());
		}
		catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error","Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
	}
	
	/**
	 * Makes use of two template-files to open the distributions
	 * in Excel for the user
	 */
	public void openDistributionInExcel(){
		try {		
			Path tempOutput = null;
			String tempFile = "Distribution";
			String inputURL;
			 
			// The template is chosen by the absolute flag, because the two sheets have different
			// column layouts.
			if(isAbsoluteDistribution){				      
				inputURL = "/resources/singleDistribution/input/Distribution_absolute_Template.xls";         
			}
			else{
				inputURL = "/resources/singleDistribution/input/Distribution_relative_Template.xls";
			}
			tempOutput = Files.createTempFile(tempFile,".xls");
	        setEditDistributionPath(tempOutput);
	        // The shared path is set before the copy, so a failed copy still points reloads at
	        // this temp file.
	        tempOutput.toFile().deleteOnExit();
	        try (InputStream is = getClass().getResourceAsStream(inputURL)) {
	            Files.copy(is, tempOutput, StandardCopyOption.REPLACE_EXISTING);
	        }
	        		
			try (FileInputStream fsIP = new FileInputStream(tempOutput.toFile());
					HSSFWorkbook wb = new HSSFWorkbook(fsIP)) {
				Sheet ws = wb.getSheetAt(0);
				
				//get the system name from parent
				ExcelFile.writeToExcelCell(ws, 0, 0, sElement.getSystemName()); 
				
				//get the type of distribution: arrival distribution, processing distribution	
				if(sElement.getElementType() == 0){
					ExcelFile.writeToExcelCell(ws, 2, 0, "Source");
					ExcelFile.writeToExcelCell(ws, 3, 0, "Inter-Arrival Time Distribution");
				}
				else if(sElement.getElementType() == 1){
					ExcelFile.writeToExcelCell(ws, 2, 0, "Queueing System");
					ExcelFile.writeToExcelCell(ws, 3, 0, "Service Time Distribution");
				}
							
				//write the actual distribution key and corresponding value to the excel file.
				double[][] distributionArray = convertHashMapToDoubleArray();
				// One row per key from minimum to maximum, written from editFirstRow down. Keys
				// are narrowed to int for the cell.
				for(int i=0;i<distributionArray.length;i++){
					//key
					ExcelFile.writeToExcelCell(ws, i+editFirstRow, editKeyColumn ,(int)distributionArray[i][0]);
					//value 
					ExcelFile.writeToExcelCell(ws, i+editFirstRow, editValueColumn,distributionArray[i][1]);
				}
				
				//Calculate/finalize the sheet
				HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);
		
				//Write excel
				try (FileOutputStream fsOP = new FileOutputStream(tempOutput.toString())) {
					wb.write(fsOP);
					fsOP.flush();
				}
			}
			
			//open Excel to display to user
			if (Desktop.isDesktopSupported()) {
				Desktop dTop =Desktop.getDesktop();
				if (dTop.isSupported(Desktop.Action.OPEN)){
				    dTop.open(tempOutput.toFile());
				}
			}				 		
		} catch (IOException e) {
			JOptionPane.showOptionDialog(null, "The distribution could not be opened in Excel.", "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
	}
	
	public static void setEditDistributionPath(Path tmpOutput) {
		editDistributionPath = tmpOutput;
	}
	
	/**
	 * Throws NullPointerException until openDistributionInExcel has set the path.
	 */
	public static String getEditDistributionPath() {
		return editDistributionPath.toString();
	}
	
	/**
	 * Reloads the distribution from the temporary Excel file opened for editing.
	 * Shows an error dialog and leaves the distribution empty if the import fails.
	 */
	public void reloadDistributionFromExcelTemplate(){
		// Needed because loadDistributionFromExcel only adds to the map. Keys deleted in the sheet
		// would otherwise survive the reload. Requires a non-null map.
		distribution.clear();
		try {
			loadDistributionFromExcel(getEditDistributionFile(), DiscreteDistribution.editSheetName, DiscreteDistribution.editKeyColumn, 
					DiscreteDistribution.editValueColumn, DiscreteDistribution.editFirstRow); //Load distribution from Excel
		} catch (Exception e1) {
			distribution.clear(); //if something fails while reading the distribution, then clear the distribution 
			JOptionPane.showOptionDialog(null, "There was an error attempting to import the distribution from Excel.\n"
					+"Please make no changes to any formulas, cells or sheets outside the table starting in cell A8.", "Import Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null);
		}
	}
	
	/**
	 * Deletes all the import/helper files for the distribution.
	 */
	public void deleteImportFiles(){
		// Paths are joined with backslashes. File.delete returns false without error when a file
		// is absent.
		new File(MainWindow.getToolAbsolutePath()+"\\"+editDistributionFile).delete(); 
		new File(MainWindow.getToolAbsolutePath()+"\\distribution.txt").delete();
		new File(MainWindow.getToolAbsolutePath()+"\\importDistribution.vbs").delete();
	}

	/**
	 * Converts an absolute distribution to a relative distribution, by dividing
	 * each number by the total sum. The cumulated probability then adds up to 1.
	 */
	public void convertToRelativeDistribution(){
		// Replacing the values of existing keys is not a structural change, so doing it inside
		// keySet iteration is allowed. {1=2, 3=6} becomes {1=0.25, 3=0.75}. A total of 0 yields
		// NaN values.
		double totalNumberElements = this.getTotalNumberElements(); //holds the number of total elements
		
		//iterate through the hash map
		for(long key: distribution.keySet()){
				distribution.put(key, distribution.get(key)/(totalNumberElements)); 
		}
		isAbsoluteDistribution = false; //change flag
	}
	
	/**
	 * Copies a given distribution. First creates a new distribution, then copies all values
	 * from the given distribution to it. Sets the values and returns the new distribution.
	 * @return copied distribution
	 */
	public DiscreteDistribution copyDistribution (){
		//create new distribution and corresponding hash map and copy the content	
		DiscreteDistribution copy_distribution = new DiscreteDistribution(sElement, distributionName, isEditable, unit); 
		HashMap<Long, Double> copy_content = new HashMap<Long, Double>();
		
		//iterate through hash map of existing distribution
		for (long key: distribution.keySet()){
			copy_content.put(key, distribution.get(key)); //copy all key and value pairs
		}
		
		//set copied values to distribution
		copy_distribution.setDistributionHashMap(copy_content);
		copy_distribution.setHasAbsoluteNumbers(isAbsoluteDistribution);
		
		return copy_distribution;
	}
	
	/**
	 * Sets flag indicating whether hash map stores absolute or relative probability
	 * @param hasAbsoluteNumbers absolute or relative
	 */
	public void setHasAbsoluteNumbers(boolean hasAbsoluteNumbers){
		this.isAbsoluteDistribution = hasAbsoluteNumbers;
	}
	
	/**
	 * Removes all probabilities below epsilon from the distribution and sets them to zero.
	 * Afterwards calls optimize function to additionally remove all unnecessary zero elements.
	 */
	public void cutDistribution(){
		for (long key: distribution.keySet()){ //iterate through distribution
			// Entries set to zero here are then removed by optimizeHashMap.
			if (distribution.get(key) < MainWindow.getEpsilonSum()){ //if value smaller than epsilon
				distribution.put(key, 0.0); //set it to zero
			} 
		}
		
		optimizeHashMap(); //call optimize function to remove unnecessary zero values
	}
	
	/**
	 * Removes all unnecessary 0 values from the hash map
	 */
	public void optimizeHashMap(){
		//declare and initialize min and max key
		long minimumKey = this.getMinimumKeyValue();
		long maximumKey = this.getMaximumKey();
	
		// A single entry is kept even when it is zero.
		if(distribution.size()>1){
			//iterate through the whole distribution from minimum to maximum key
			for (long i = minimumKey; i <= maximumKey; i++){
				if(distribution.containsKey(i) && distribution.get(i)==0.0){
					distribution.remove(i);
				}
			}
			
			//If hash map empty add 0.0, 0.0 as essential zero value
			if(distribution.size()==0){
				distribution.put(0l, 0.0);
			}
		}
	}
	
	/**
	 * Proportionally maps all probabilities to the range [0 - 1]
	 */
	public void distributeProbabilityProportionally(){
		// Unlike convertToRelativeDistribution, this leaves the absolute flag unchanged.
		double probabilitySum = this.getTotalNumberElements();
	
		//iterate through distribution
		for(long key: distribution.keySet()){
			//divide every probability by the sum, so all probabilities add up to 1.
			distribution.put(key, distribution.get(key)/probabilitySum); 
		}
	}
	
	/**
	 * Adds remaining probability to zero, so that all probabilities add up to 1
	 */
	public void addMissingProbabilityToZero(){
		double probabilitySum = this.getTotalNumberElements(); //cumulated probability sum
		double probabilityOfZero = 0.0; //probability of zero

		//check if a zero value already exist in the hash map and adds to probability
		if(distribution.get(0l)!=null){
			probabilityOfZero = distribution.get(0l);
		}			
		//adds remaining probability to zero so that complete probability gets 1
		distribution.put(0l, probabilityOfZero+(1-probabilitySum));
	}
	
	/**
	 * Maps all values of positive keys onto the zero key and removes the positive keys.
	 * If zero key does not exist in the hash map, it gets added.
	 */
	 public void mapOnNegativeKeys(){
		 //add 0, 0.0 if not existing
		if(!distribution.containsKey(0l)){
			distribution.put(0l, 0.0);
		}
		double probabilityOfZero = distribution.get(0l);
		
		//declare and initialize List to keep track of keys that are removed from hash map, to avoid concurrency problems
		ArrayList<Long> keysToRemove = new ArrayList<Long>();
		
		//iterate through hash map, store positive keys in list and add their probability to zero
		for(long key:distribution.keySet()){
			if(key>0){
				probabilityOfZero+=distribution.get(key);
				keysToRemove.add(key);
			}
		}
		
		//iterate through keysToRemove list and remove the keys from the hash map
		for(int i=0;i<keysToRemove.size();i++){
			distribution.remove(keysToRemove.get(i));
		}
		
		//set probabilityOfZero in the hash map for key 0
		distribution.put(0l, probabilityOfZero);
	 }
	 
	 /**
	  * Inverts the sign of all keys
	  */
	 public void invertKeys(){
		 //temporary hash maps, used to temporarily store positive and negative key/value pairs
		 HashMap<Long, Double> positiveToNegativeKeys = new HashMap<Long, Double>();
		 HashMap<Long, Double> negativeToPositiveKeys = new HashMap<Long, Double>();
		 
		 //iterate through distribution
		 for(long key: distribution.keySet()){
			 if (key>0){
				 //put positive key as negative in the temporary hash map
				 positiveToNegativeKeys.put((-1)*key, distribution.get(key));
			 }else{
				 //put negative key as positive in the temporary hash map
				 negativeToPositiveKeys.put((-1)*key, distribution.get(key));
			 }
		}
		//clear final hash map and put values from temporary hash maps
		distribution.clear();
		distribution.putAll(positiveToNegativeKeys);
		distribution.putAll(negativeToPositiveKeys);
	 }
	 
	 /**
	  * Updates the status index depending on whether the distribution exists and its probabilities sum up to 1
	  */
	 public void updateStatusIndex(){
		 if(distribution!=null && checkProbabilitySum()){
			 statusIndex = 3;
		}
		else if(isEditable){
			statusIndex = 1;
		}else{
			statusIndex = 0;
		}

		//update main window
		sElement.getTotalNetwork().getMainWindow().revalidate();
		sElement.getTotalNetwork().getMainWindow().repaint();
	}
	 
	/**
	 * Check if user input properly sums to 1
	 * @return if the user-defined probabilities sum up to 1
	 */
	public boolean checkProbabilitySum(){ 
		// Absolute counts need not sum to 1, so they always pass.
		if(isAbsoluteDistribution)
			return true;
		else{
			double probabilitySum;
			probabilitySum = this.getTotalNumberElements();
			//checks if the value is equal to a multiple of the epsilon
			if(Math.round(probabilitySum/MainWindow.getEpsilonSum())*MainWindow.getEpsilonSum()!=1)
				return false;
			else 
				return true;
		}
	}
	
	/**
	 * Converts a one dimensional array to a hash map. Distribution is not in absolute numbers.
	 * @param array distribution as array
	 * @param offset the key of the first element in the array, relative to key 0
	 */
	public void convertArrayToHashMap(double[] array, int offset){
		//initialize new hash map and define that it is in relative numbers
		distribution = new HashMap<Long, Double>();
		isAbsoluteDistribution = false;
				
		//iterate through array and insert elements into hash map
		for(int i=0; i< array.length;i++){
			// Zero entries are skipped, so the map stays sparse. The key is computed in int before
			// widening. [0.0, 0.4, 0.6] with offset -1 gives {0=0.4, 1=0.6}.
			if(array[i]!=0.0){ //ignore zero elements
				distribution.put((long)(i+offset), array[i]);
			}
		}		
	}	
	
	/**
	 * Converts HashMap of probabilities to double array.
	 * Double array dimension depends on whether absolute or relative values should be displayed. 
	 * @return 2D distribution array [key] [value]
	 */
	public double[][] convertHashMapToDoubleArray(){
		//declare variables and set them to their initial value
		long minimumKey = this.getMinimumKeyValue();
		long maximumKey = this.getMaximumKey();
		double totalNumberElements = this.getTotalNumberElements();
		
		double[][] distributionArray; //2d array to store key,value pairs
		
		//Check if relative or absolute
		if (isAbsoluteDistribution){ 						//absolute
			// The array is dense, with one row per integer from minimum to maximum. Keys {2, 5}
			// give four rows, 2 to 5, with 3 and 4 set to zero. Absolute rows add a third column
			// with each count's share of the total. An empty map gives one row with key 0.
			distributionArray = new double[(int)(maximumKey-minimumKey)+1][3];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; //assign key to array
				if(distribution.containsKey(minimumKey+i)){
					distributionArray[i][1] = distribution.get(minimumKey+i);
					
					//Check if total number is not zero
					if(totalNumberElements==0.0){		//total number are zero, thus divide by zero
						distributionArray[i][2]=0.0;
					}else{								//projection of absolute distribution to relative distribution
						distributionArray[i][2] = distribution.get(minimumKey+i)/totalNumberElements;
					}
				}
				else{									//key does not exist, set values to zero
					distributionArray[i][1] = 0.0; 		//value set to zero
					distributionArray[i][2] = 0.0; 		//projected value for percentage set to zero
				}
			}
			return distributionArray;
		}
		else{											//relative
			distributionArray = new double[(int)(maximumKey-minimumKey)+1][2];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; //assign key to array
				if(distribution.containsKey(minimumKey+i)){
					distributionArray[i][1] = distribution.get(minimumKey+i);
				}
				else{
					distributionArray[i][1] = 0.0; 		//set value zero for key where key is not defined in HashMap (e.g. for key missing in sequence)
				}
			}
			return distributionArray;
		}
	}
	
	/**
	 * Converts HashMap of probabilities to a double array starting at a custom key value
	 * Absolute distributions are projected to relative values.
	 * @return 2D distribution array [key] [value] from a custom start value up to 30000 entries 
	 */
	public double[][] convertHashMapToDoubleArray(long startValue){
		//declare variables and set them to their initial values
		long minimumKey = startValue;
		long maximumKey = this.getMaximumKey();

		// Caps the array at 30000 rows. startValue 0 with maximum key 40000 gives keys 0 to 29999.
		// startValue must not exceed the maximum key by more than one, or the array size turns
		// negative.
		if((maximumKey-startValue)>30000){
			maximumKey = startValue + 30000 - 1;
		}
		
		double totalNumberElements = this.getTotalNumberElements();
		
		double[][] distributionArray; //2d array to store key,value pairs
		
		//Check if relative or absolute
		if (isAbsoluteDistribution){ 						//absolute
			// Unlike the no-argument version, absolute counts appear here only as shares in column
			// 1.
			distributionArray = new double[(int)(maximumKey - minimumKey + 1)][2];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; //assign key to array
				if(distribution.containsKey(minimumKey+i)){
					//Check if total number is not zero
					if(totalNumberElements==0.0){		//total number are zero, thus divide by zero
						distributionArray[i][1]=0.0;
					}else{								//projection of absolute distribution to relative distribution
						distributionArray[i][1] = distribution.get(minimumKey+i)/totalNumberElements;
					}
				}
				else{									//key does not exist, set values to zero
					distributionArray[i][1] = 0.0; 		//projected value for percentage set to zero
				}
			}
			return distributionArray;
		}
		else{											//relative
			distributionArray = new double[(int)(maximumKey - minimumKey + 1)][2];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; //assign key to array
				if(distribution.containsKey(minimumKey+i)){
					distributionArray[i][1] = distribution.get(minimumKey+i);
				}
				else{
					distributionArray[i][1] = 0.0; 		//set value zero for key where key is not defined in HashMap (e.g. for key missing in sequence)
				}
			}
			return distributionArray;
		}
	}
	
	/**
	 * Converts HashMap of probabilities to an object array in GUI.
	 * Object array dimension depends on whether absolute or relative values should be displayed. 
	 * @return 2D distribution array [key] [value]
	 */
	public Object[][] convertHashMapToObjectArray(){
		//declare variables and set them to their initial values
		long minimumKey = this.getMinimumKeyValue();
		long maximumKey = this.getMaximumKey();
		double totalNumberElements = this.getTotalNumberElements();
		
		Object[][] distributionArray; //2d array to store key,value pairs
		
		//Check if relative or absolute
		if (isAbsoluteDistribution){ 						//absolute
			distributionArray = new Object[(int)(maximumKey-minimumKey)+1][3];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; 						//assign key to array
				
				if(distribution.containsKey(minimumKey+i)){						//key exists
					distributionArray[i][1] = distribution.get(minimumKey+i); 	//assign associated value to array
					if(totalNumberElements!=0.0){								//check if total number is not zero, otherwise division by zero
						distributionArray[i][2] = distribution.get(minimumKey+i)/totalNumberElements;
					}else if(i==0 && minimumKey==maximumKey){					//if total number is zero and 0,x is defined, then probability is 1
						distributionArray[i][2] = 1.0;
					}else{
						distributionArray[i][2] = 0.0;
					}
					
				}else{ //key does not exist within hash map distribution
					distributionArray[i][1] = 0; 								//value set to zero
					
					// With a zero total, every missing key is also shown as 100%.
					if(totalNumberElements==0.0){				 				//projected value for percentage
						distributionArray[i][2] = 1.0;
					}else{
						distributionArray[i][2] = 0.0;				
					}
				}
			}
			return distributionArray;
		}
		else{											//relative
			distributionArray = new Object[(int)(maximumKey-minimumKey)+1][2];
			for(int i=0;i<distributionArray.length;i++){
				distributionArray[i][0] = minimumKey+i; //assign key to array
				if(distribution.containsKey(minimumKey+i)){
					distributionArray[i][1] = distribution.get(minimumKey+i);
				}
				else{
					distributionArray[i][1] = 0.0; 		//set value zero for key where key is not defined in HashMap (e.g. for key missing in sequence)
				}
			}
			return distributionArray;
		}
	}
	
	/**
	 * Converts HashMap of probabilities (or frequencies) to an object array in GUI. 
	 * @return 2D distribution array with the sum [key] [sum]
	 */
	public Object[][] convertHashMapToObjectSumArray(){
		double frequencySum = 0.0;
		Object[][] distributionSumArray; //2d array to store key,value pairs

		if(isAbsoluteDistribution){ //absolute
			distributionSumArray = new Object[1][3];
			distributionSumArray[0][0] = "";
			
			for(long key:distribution.keySet()){
				frequencySum += distribution.get(key);
			}
			distributionSumArray[0][1] =  frequencySum;
			//add percentage value				
			distributionSumArray[0][2] = 1.0; //100,00% in absolute distribution
		}else{ //relative
			distributionSumArray = new Object[1][2];
			distributionSumArray[0][0] = "";
			
			//cumulated probability
			frequencySum = getCumulatedProbability(this.getMaximumKey());
						
			//round the value to a multiple of the epsilon
			distributionSumArray[0][1] = Math.round(frequencySum/MainWindow.getEpsilonSum())*MainWindow.getEpsilonSum();
		}
		return distributionSumArray;
	}

	/**
	 * Removes all probabilities from the distribution
	 */
	public void clearDistribution(){
		// Afterwards every method that reads the map throws until a new map is set.
		distribution = null;
	}
	
	/**
	 * Puts key and corresponding value into distribution hash map
	 * @param key key used to store the value in the map 
	 * @param value probability corresponding to the key
	 */
	public void setProbability(long key, double value){
		distribution.put(key, value);
	}
	
	/**
	 * Increments the probability corresponding to the key by the amount of the value variable
	 * @param key key used to store the value in the map 
	 * @param value probability corresponding to the key
	 */
	public void addProbability(long key, double value){
		if(distribution.containsKey(key))
			distribution.put(key, distribution.get(key)+value);
		else
			distribution.put(key, value);
	}
	
	/**
	 * Sets the system element to which a distribution belongs to
	 * @param sElement system element to be set
	 */
	public void setSystemElement(SystemElement sElement){
		this.sElement = sElement;
	}
	
	/**
	 * Sets the name of distribution
	 * @param distributionName name of the distribution
	 */
	public void setDistributionName(String distributionName){
		this.distributionName=distributionName;
	}
	
	/**
	 * Sets values of the new distribution hash map
	 * @param distribution hash map to set distribution to
	 */
	public void setDistributionHashMap(HashMap<Long, Double> distribution){
		// Stores the caller's map itself, so later changes on either side are shared.
		this.distribution = distribution;
	}
	
	/**
	 * Sets the status of a distribution
	 * @param statusIndex status to be set
	 */
	public void setStatusIndex(int statusIndex){
		this.statusIndex = statusIndex;
	}
	
	/**
	 * Sets the unit (seconds, minutes,etc)
	 * @param unit to be set
	 */
	public void setUnit(String unit){
		this.unit=unit;
	}
	
	/**
	 * Returns the probability of an element of a distribution
	 * @param key of element
	 */
	public double getProbability(long key){
		
		//check for possible null pointer
		if(distribution.containsKey(key)){
			// Absolute counts are divided by the total so callers always receive a probability.
			if(isAbsoluteDistribution){ 
				return distribution.get(key)/(getTotalNumberElements()); //correct relative probability of element
				}
			else
				return distribution.get(key);
			}
		
		//return 0.0 if key does not exist
		else
			return 0.0;
	}
	
	/**
	 * Returns the cumulated probability up to a key value
	 * @param key Key value to accumulated probability
	 * @return the cumulated probability
	 */
	public double getCumulatedProbability(long key){
		double probability = 0.0;
		//go through the hash map and add probabilities up to key
		for(long i=this.getMinimumKeyValue();i<=key;i++){
			if(distribution.containsKey(i))
				probability += distribution.get(i);
		}
		// Dividing by the total makes this work for absolute counts and for relative values alike.
		return probability / (this.getTotalNumberElements());		
	}

	/**
	 * Calculates the expected value of distribution
	 * @return expected value
	 */
	public double getExpectedValue(){
		double expectedValue = 0.0;
		
		//iterate through distribution
		for (long key: distribution.keySet()){
			expectedValue += (key * distribution.get(key)); 
		}
		// Normalized by the total. {1=1, 3=3} gives (1 + 9) / 4 = 2.5.
		return expectedValue/(this.getTotalNumberElements()); //return expected value
	}
	
	/**
	 * Calculates the second moment of distribution
	 * @return second moment
	 */
	public double getSecondMoment(){
		double secondMoment = 0.0;
		//iterate through distribution
		for (long key: distribution.keySet()){
			// The cast applies to key before multiplying, so key*key is computed in double and
			// cannot overflow a long. {1=1, 3=3} gives (1 + 27) / 4 = 7.
			secondMoment += ((double) key*key*distribution.get(key));
		}	
		return secondMoment/(this.getTotalNumberElements()); //return second moment
	}
	
	/**
	 * Calculates the variance/variation of distribution
	 * @return variation of distribution
	 */
	public double getVariation(){	
		double expectedValue = this.getExpectedValue();
		double secondMoment = this.getSecondMoment();
		
		// Variance as E[X²] − E[X]². For {1=1, 3=3}: 7 − 2.5² = 0.75.
		return (secondMoment - expectedValue*expectedValue); //return variance
	}
	
	/**
	 * Return the variability of the distribution
	 * @return variability of the distribution
	 */
	public double getVariability(){		
		double expectedValue = this.getExpectedValue();
		double variation = this.getVariation();
		
		// Squared coefficient of variation. {1=1, 3=3} gives 0.75 / 6.25 = 0.12. A mean of 0
		// yields a non-finite result.
		return variation/(expectedValue*expectedValue); //return variability		
	}
	
	/**
	 * Calculates the central moment of the given order of the distribution
	 * @return central moment of the given order
	 */
	public double getCentralMoment(int orderOfCentralMoment) throws IllegalArgumentException{
		//no negative order possible
		if (orderOfCentralMoment <= 0){
			throw new IllegalArgumentException("Central moments of negative order or order 0 are not allowed!");
		}
		else{
			double centralMoment = 0.0;
			double expectedValue = this.getExpectedValue();
			
			//iterate through distribution
			for (long key: distribution.keySet()){
				centralMoment += (Math.pow((key-expectedValue), orderOfCentralMoment) * distribution.get(key));
			}
			return centralMoment/(this.getTotalNumberElements());
		}
	}
	
	/**
	 * Skewness of distribution
	 * @return skewness of distribution
	 */
	public double getSkewness(){
		// sqrt then cube is variance^1.5. Kurtosis below uses the fourth power, which is variance
		// squared.
		return getCentralMoment(3)/(Math.pow((Math.sqrt(getCentralMoment(2))),3));
	}
	
	/**
	 * Kurtosis of distribution
	 * @return kurtosis of distribution
	 */
	public double getKurtosis(){	
		return getCentralMoment(4)/(Math.pow((Math.sqrt(getCentralMoment(2))),4));
	}
	
	/**
	 * Quantile of a distribution. When we say the quantile at probability x, we mean the 
	 * smallest value y such that P(Y <= y) >= x.
	 * @param quantile Value between 0 and 1
	 * (for a quantile of 0.6, the method returns the smallest y such that P(X<=y)>= 0.6
	 * @return the quantile. Returns -1 if the quantile does not exist
	 */
	public long getQuantile(double quantile){

		//return minimum key for quantile of 0.0
		if(quantile==0.0){
			return this.getMinimumKeyValue();
		}
		//iterate through distribution until key that is the smallest element y such that P(Y <= y) >= x.
		for (long i=this.getMinimumKeyValue();i<=this.getMaximumKey();i++){
			// At the minimum key, i-1 lies below every key, so its cumulative value is 0. Each
			// step recomputes both sums, so cost grows with the square of the key range.
			if(this.getCumulatedProbability(i)>=quantile && this.getCumulatedProbability(i-1)<quantile){
				return i;
			}
		}
		//if no quantile is found, return -1
		return -1;
	}
	
	/**
	 * Multiplies all probabilities in a distribution by a factor
	 * @param factor multiplicator
	 */
	public void multiplyProbabilities(double factor){
		//iterate through distribution
		for(long key : distribution.keySet()){ 
			distribution.put(key, distribution.get(key)*factor); //multiply corresponding value by factor
		}
	}
	
	/**
	 * Add probabilities of a distribution to current distribution
	 * @param dist distribution to add the propabilities
	 */
	public void addValuesOfOtherDistribution(DiscreteDistribution dist){
		// Raw values are added without regard to either distribution's absolute flag, and this
		// flag is left unchanged.
		for(long key: dist.getDistributionHashMap().keySet()){
			//if value already exists in current distribution, increase by current value
			if(distribution.containsKey(key)){
				distribution.put(key, distribution.get(key) + dist.getDistributionHashMap().get(key));
			}
			//add new key and value if it does not exist in current distribution
			else{
				distribution.put(key, dist.getDistributionHashMap().get(key));
			}
		}
	}
	
	/**
	 * Retruns the distribution stored in a hash map
	 * @return hash map distribution
	 */
	public HashMap<Long, Double> getDistributionHashMap(){
		// Returns the live map, so changes by callers alter this distribution.
		return this.distribution;
	}
	
	/**
	 * Returns the minimum key of the distribution
	 * @return minimum key
	 */
	public long getMinimumKeyValue(){
		//return 0 if distribution is empty
		if(distribution.size()==0)
			return 0;

		//initialize minimumKey to large value
		long minimumKey = Long.MAX_VALUE;
		
		//search for key smaller than large value
		for(long key:distribution.keySet()){
			if(key < minimumKey)
				minimumKey=key;
		}
		return minimumKey;
	}
	
	/**
	 * Returns the maximum key of the distribution
	 * @return maximum key of distribution
	 */
	public long getMaximumKey(){		
		//return 0 if distribution is empty
		if(distribution.size()==0)
			return 0;
		
		//initialize maximum key to very small value
		long maximumKey =Long.MIN_VALUE;
		
		//check for key larger than very small value
		for(long key:distribution.keySet()){
			if(key > maximumKey)
				maximumKey=key;
		}
		return maximumKey;
	}
	
	/**
	 * Calculates and returns the total number of elements
	 * @return total number of elements
	 */
	public double getTotalNumberElements(){
		double totalNumberElements = 0.0;

		//go through the distribution and add all probabilities
		for (long key:distribution.keySet()){
			totalNumberElements += distribution.get(key);
		}
		return totalNumberElements;
	}
	
	/**
	 * Returns the system element to which the distribution belongs to
	 * @return system element that belongs to the distribution
	 */
	public SystemElement getSystemElement(){
		return sElement;
	}
	
	/**
	 * Returns if the distribution uses absolute or relative probabilities
	 * @return
	 */
	public boolean getHasAbsoluteNumbers(){
		return isAbsoluteDistribution;
	}
	
	/**
	 * Returns the if the distribution is editable or not
	 * @return
	 */
	public boolean getIsEditable(){
		return isEditable;
	}
	
	/**
	 * @return status index of distribution
	 */
	public int getStatusIndex(){
		return statusIndex;
	}
	
	/**
	 * @return time unit
	 */
	public String getUnit(){
		return this.unit;
	}
	public static String getEditDistributionFile() {
		return getEditDistributionPath();
	}
	
	/**
	 * @return name of the distribution
	 */
	public String toString(){
		return distributionName;
	}
	
	public void printDistributionToConsole() {
		double[][] distr = this.convertHashMapToDoubleArray();
		for (int i = 0; i < distr.length; i++) {
			System.out.println((int)distr[i][0] + " - " + distr[i][1]);
		}
	}
}

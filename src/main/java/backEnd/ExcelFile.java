package backEnd;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Static helpers that write single Apache POI cells with optional styling, and read the network
 * and distribution sheets of a workbook into nested LinkedLists.
 */
public class ExcelFile{

	public ExcelFile(){
	}
	/**
	 * Writes a string to an Excel cell.
	 * 
	 * @param ws Worksheet
	 * @param row Row index
	 * @param column Column Index
	 * @param value Value to be written
	 */
	public static void writeToExcelCell(Sheet ws, int row, int column, String value) {
		// The row and cell are looked up first and created only if absent, so writing to an
		// untouched position does not fail and an existing cell keeps its current style.
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		xssfCell.setCellValue(value);
	}

	/**
	 * Writes a number to an Excel cell.
	 * 
	 * @param ws Worksheet
	 * @param row Row index
	 * @param column Column Index
	 * @param value Value to be written
	 */
	public static void writeToExcelCell(Sheet ws, int row, int column, double value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		xssfCell.setCellValue(value);
	}

	/**
	 * Writes a number to an Excel cell.
	 * 
	 * @param ws Worksheet
	 * @param row Row index
	 * @param column Column Index
	 * @param value Value to be written
	 */
	public static void writeToExcelCell(Sheet ws, int row, int column, int value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		xssfCell.setCellValue(value);
	}
	
	/**
	 * Changes the color of the text in a specified Excel cell.
	 * 
	 * @param wb Workbook
	 * @param ws Worksheet
	 * @param row Row Index
	 * @param column Column Index
	 * @param color Color to be used
	 */
	public static void setExcelCellTextColor(Workbook wb, Sheet ws, int row, int column, short color) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		// Every call adds a new style and a new font to the workbook; nothing is shared between
		// calls.
		CellStyle style = wb.createCellStyle();
		Font font = wb.createFont();
		font.setColor(color);
		style.setFont(font);
		// The new style replaces the cell's previous style as a whole, so bold or borders set
		// earlier on this cell are lost.
		xssfCell.setCellStyle(style);
	}

	/**
	 * Creates a border and writes a string value to an inner cell for
	 * distribution identification.
	 * 
	 * @param wb Workbook
	 * @param ws Worksheet
	 * @param row Row Index
	 * @param columnStart First column of the identifying cell
	 * @param columnEnd Last column of the identifying cell
	 * @param value Value to be written
	 */
	public static void writeDistributionNameToExcelCell(Workbook wb, Sheet ws, int row, int columnStart, int columnEnd, String value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCellStart = xssfRow.getCell(columnStart);
		if (xssfCellStart == null) {
			xssfCellStart = xssfRow.createCell(columnStart);
		}
		Cell xssfCellEnd = xssfRow.getCell(columnEnd);
		if (xssfCellEnd == null) {
			xssfCellEnd = xssfRow.createCell(columnEnd);
		}
		// The region spans columnStart to columnEnd on this single row. The value goes into the
		// start cell, which carries the left border. The end cell carries the right border, and
		// both carry top and bottom borders.
		ws.addMergedRegion(new CellRangeAddress(row, row,
			    columnStart, columnEnd));
		CellStyle styleStart = wb.createCellStyle();
		CellStyle styleEnd = wb.createCellStyle();
		Font font = wb.createFont();
		font.setBold(true);
		styleStart.setFont(font);
		styleStart.setBorderTop(BorderStyle.THIN);
		styleStart.setBorderBottom(BorderStyle.THIN);
		styleStart.setBorderLeft(BorderStyle.THIN);
		styleEnd.setBorderTop(BorderStyle.THIN);
		styleEnd.setBorderBottom(BorderStyle.THIN);
		styleEnd.setBorderRight(BorderStyle.THIN);
		xssfCellStart.setCellValue(value);
		xssfCellStart.setCellStyle(styleStart);
		xssfCellEnd.setCellStyle(styleEnd);
	}

	/**
	 * Creates a border and writes a string value to an inner cell for
	 * element identification.
	 * 
	 * @param wb Workbook
	 * @param ws Worksheet
	 * @param row Row Index
	 * @param columnStart First column of the identifying cell
	 * @param columnEnd Last column of the identifying cell
	 * @param value Value to be written
	 */
	public static void writeElementNameToExcelCell(Workbook wb, Sheet ws, int row, int columnStart, int columnEnd, String value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCellStart = xssfRow.getCell(columnStart);
		if (xssfCellStart == null) {
			xssfCellStart = xssfRow.createCell(columnStart);
		}
		Cell xssfCellEnd = xssfRow.getCell(columnEnd);
		if (xssfCellEnd == null) {
			xssfCellEnd = xssfRow.createCell(columnEnd);
		}
		ws.addMergedRegion(new CellRangeAddress(row, row, 
			    columnStart, columnEnd));
		CellStyle styleStart = wb.createCellStyle();
		CellStyle styleEnd = wb.createCellStyle();
		CellStyle styleBorder = wb.createCellStyle();
		Font font = wb.createFont();
		font.setBold(true);
		styleStart.setFont(font);
		styleStart.setBorderLeft(BorderStyle.THIN);
		styleStart.setBorderTop(BorderStyle.THIN);
		styleStart.setBorderBottom(BorderStyle.THIN);
		styleEnd.setBorderTop(BorderStyle.THIN);
		styleEnd.setBorderBottom(BorderStyle.THIN);
		styleEnd.setBorderRight(BorderStyle.THIN);
		Cell cell;
		// This always styles 16 cells from columnStart, whatever columnEnd is. For example,
		// columnStart 2 covers columns 2 to 17.
		for (int i = 0; i < 16; i++) {
			cell = xssfRow.getCell(columnStart + i);
			if (cell == null) {
				cell = xssfRow.createCell(columnStart + i);
			}
			styleBorder.setBorderBottom(BorderStyle.THIN);
			styleBorder.setBorderTop(BorderStyle.THIN);
			cell.setCellStyle(styleBorder);
		}
		// This must come after the loop, because the loop also overwrites the styles of the start
		// and end cells.
		xssfCellStart.setCellValue(value);
		xssfCellStart.setCellStyle(styleStart);
		xssfCellEnd.setCellStyle(styleEnd);
	}

	/**
	 * Writes a string to an Excel cell and formats it in bold letters.
	 * 
	 * @param wb Workbook
	 * @param ws Worksheet
	 * @param row Row Index
	 * @param column Column Index
	 * @param value Value to be written
	 */
	public static void writeInBoldToExcelCell(Workbook wb, Sheet ws, int row, int column, String value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		CellStyle style = wb.createCellStyle();
		Font font = wb.createFont();
		font.setBold(true);
		style.setFont(font);
		xssfCell.setCellValue(value);
		xssfCell.setCellStyle(style);
	}
	
	/**
	 * Writes a string to an Excel cell and formats it in italics with a border.
	 * 
	 * @param wb Workbook
	 * @param ws Worksheet
	 * @param row Row Index
	 * @param column Column Index
	 * @param value Value to be written
	 */
	public static void writeInItalicsToExcelCell(Workbook wb, Sheet ws, int row, int column, String value) {
		Row xssfRow = ws.getRow(row);
		if (xssfRow == null) {
			xssfRow = ws.createRow(row);
		}
		Cell xssfCell = xssfRow.getCell(column);
		if (xssfCell == null) {
			xssfCell = xssfRow.createCell(column);
		}
		CellStyle style = wb.createCellStyle();
		Font font = wb.createFont();
		font.setItalic(true);
		style.setFont(font);
		style.setBorderTop(BorderStyle.THIN);
		style.setBorderBottom(BorderStyle.THIN);
		style.setBorderLeft(BorderStyle.THIN);
		style.setBorderRight(BorderStyle.THIN);
		xssfCell.setCellValue(value);
		xssfCell.setCellStyle(style);
	}

	/**
	 * Reads the network from an Excel sheet.
	 * 
	 * @param filePath Excel file to be processed
	 * @return Network
	 */
	@SuppressWarnings("unchecked")
	public static LinkedList readNetworkFromExcelFile(String filePath) throws Exception{
		LinkedList<LinkedList<LinkedList<Object>>> network = new LinkedList<LinkedList<LinkedList<Object>>>();
		LinkedList<LinkedList<Object>> elements = new LinkedList<LinkedList<Object>>();
		LinkedList<LinkedList<Object>> transitionProbabilities = new LinkedList<LinkedList<Object>>();
		Sheet worksheet;
		Row row;
		Iterator<Cell> cellIterator;
		Cell cell;
		FormulaEvaluator evaluator;
		LinkedList<Object> r;
		int rowIndex = 0;
		try(FileInputStream fileInputStream = new FileInputStream(filePath);
				Workbook workbook = WorkbookFactory.create(fileInputStream)){
			worksheet = workbook.getSheetAt(1);			//Worksheet index
			evaluator = workbook.getCreationHelper().createFormulaEvaluator(); //Creation of a FormulaEvaluator
			Iterator<Row> rowIterator = worksheet.iterator();
			// rowIndex counts only the rows the iterator returns, and the iterator skips rows that
			// were never created. So rowIndex is not the sheet row number.
			while(rowIterator.hasNext()){	//Iterate over all rows
				rowIndex++;
				row = rowIterator.next();
				cellIterator = row.cellIterator();
				r = new LinkedList<Object>();
				while(cellIterator.hasNext()){	//Iterate over all cells
					cell = cellIterator.next();
					// Blank, boolean and error cells are skipped, as are missing cells, so later
					// values in r move left and no longer line up with the element names.
					switch(cell.getCellType()){
					case Cell.CELL_TYPE_NUMERIC:
						r.add(Double.valueOf(cell.getNumericCellValue()));
						break;
					case Cell.CELL_TYPE_STRING:
						r.add(cell.getStringCellValue());
						break;
					case Cell.CELL_TYPE_FORMULA:
						// evaluateFormulaCell stores the computed result in the cell and returns
						// its type, so the getters below read the result and not the formula.
						// Results that are neither numeric nor string are dropped.
						switch(evaluator.evaluateFormulaCell(cell)){
						case Cell.CELL_TYPE_NUMERIC:
							r.add(Double.valueOf(cell.getNumericCellValue()));
							break;
						case Cell.CELL_TYPE_STRING:
							r.add(cell.getStringCellValue());
							break;
						}
						break;
					}
				}
				if(rowIndex==1){					//First row has the names of the elements
					elements.add(r);
				}
				else{								//Other rows have the relative transition probabilities
					// Only as many rows as there are names in the first row are kept. For example,
					// 3 names keep rows 2 to 4 and ignore every later row.
					if(rowIndex <= elements.get(0).size()+1){
						// A row that produced no values makes removeFirst throw
						// NoSuchElementException, which the catch below prints and rethrows.
						r.removeFirst();
						transitionProbabilities.add(r);		//First entry is used for identification only
					}
				}
			}
			network.add(elements);
			network.add(transitionProbabilities);
		}
		catch (Exception e){
			// Only the top stack frame's line is printed; the exception is rethrown so the caller
			// decides how to react.
			System.out.println("Exception - Line: "+e.getStackTrace()[0].getLineNumber()+" Message: "+e.getMessage()+"   Cause: "+e.getCause());
			e.printStackTrace();
			throw e;
		}
		return network;
	}

	/**
	 * Reads the distributions from an Excel sheet and returns them.
	 * 
	 * @param filePath Excel file to be processed
	 * @return Distributions
	 */
	public static LinkedList readDistributionsFromExcelFile(String filePath, LinkedList<LinkedList<Object>> networkElements) throws Exception{
		LinkedList<LinkedList<LinkedList<Object>>> distributions = new LinkedList<LinkedList<LinkedList<Object>>>();
		LinkedList<LinkedList<Object>> interDepartureTimeDistributions = new LinkedList<LinkedList<Object>>();
		LinkedList<LinkedList<Object>> serviceTimeDistributions = new LinkedList<LinkedList<Object>>();
		Sheet worksheet_iat;
		Sheet worksheet_st;
		Cell cell;
		FormulaEvaluator evaluator;
		LinkedList<Object> column;
		try(FileInputStream fileInputStream = new FileInputStream(filePath);
				Workbook workbook = WorkbookFactory.create(fileInputStream)){
			worksheet_iat = workbook.getSheetAt(2);			//Worksheet index for inter-departure time distributions
			worksheet_st = workbook.getSheetAt(3);			//Worksheet index for service time distributions
			evaluator = workbook.getCreationHelper().createFormulaEvaluator(); //Creation of a FormulaEvaluator
			//Read in inter-departure time distributions 
			for(int i=0; i<networkElements.get(0).size()*2; i++){
				column = new LinkedList<Object>();
				// Rows 0 and 1 are headers and skipped. A missing cell in an existing row adds
				// 0.0. An existing string or blank cell adds nothing, so that column ends up
				// shorter than its neighbours.
				for(Row entry : worksheet_iat){
					cell = entry.getCell(i);
					if(entry.getRowNum()>1 && cell!=null){
						switch(cell.getCellType()){
						case Cell.CELL_TYPE_NUMERIC:
							column.add(Double.valueOf(cell.getNumericCellValue()));
							break;
						case Cell.CELL_TYPE_FORMULA:
							// A formula with a non-numeric result adds nothing to the column.
							switch(evaluator.evaluateFormulaCell(cell)){
							case Cell.CELL_TYPE_NUMERIC:
								column.add(Double.valueOf(cell.getNumericCellValue()));
							}
							break;
						}
					}
					if(entry.getRowNum()>1 && cell==null){
						column.add(Double.valueOf(0));
					}
				}
				interDepartureTimeDistributions.add(column);
			}
			//Read in service time distributions 
			for(int i=0; i<networkElements.get(1).size()*2; i++){
				column = new LinkedList<Object>();
				for(Row entry : worksheet_st){
					cell = entry.getCell(i);
					if(entry.getRowNum()>1 && cell!=null){
						switch(cell.getCellType()){
						case Cell.CELL_TYPE_NUMERIC:
							column.add(Double.valueOf(cell.getNumericCellValue()));
							break;
						case Cell.CELL_TYPE_FORMULA:
							switch(evaluator.evaluateFormulaCell(cell)){
							case Cell.CELL_TYPE_NUMERIC:
								column.add(Double.valueOf(cell.getNumericCellValue()));
							}
							break;
						}
					}
					if(entry.getRowNum()>1 && cell==null){
						column.add(Double.valueOf(0));
					}
				}
				serviceTimeDistributions.add(column);
			}
			distributions.add(interDepartureTimeDistributions);
			distributions.add(serviceTimeDistributions);
		}
		catch (Exception e){
			System.out.println("Exception - Line: "+e.getStackTrace()[0].getLineNumber()+" Message: "+e.getMessage()+"   Cause: "+e.getCause());
			e.printStackTrace();
			throw e;
		}
		return distributions;
	}

	/**
	 * Transpose the probabilities of a distribution into relative ones based on the sum of all single probabilities.
	 * 
	 * @param absoluteDistributions Distributions
	 * @return Distributions with relative probabilities
	 */
	public static LinkedList changeToRelativeDistribution(LinkedList<LinkedList<LinkedList<Object>>> absoluteDistributions){
		double sum = 0.0;
		//Change inter-departure time distribution
		for(int i=1; i<absoluteDistributions.get(0).size(); i=i+2){
			for(int j=0;j<absoluteDistributions.get(0).get(i).size(); j++){
				sum = sum + (Double) absoluteDistributions.get(0).get(i).get(j);
			}
			for(int k=0;k<absoluteDistributions.get(0).get(i).size(); k++){
				double newEntry = (Double) absoluteDistributions.get(0).get(i).get(k)/sum;
				absoluteDistributions.get(0).get(i).set(k, newEntry);
			}
			// The sum is reset so that each column is normalized only by its own total.
			sum = 0.0;		
		}
		sum = 0.0;
		//Change service time distribution
		for(int i=1; i<absoluteDistributions.get(1).size(); i=i+2){
			for(int j=0;j<absoluteDistributions.get(1).get(i).size(); j++){
				sum = sum + (Double) absoluteDistributions.get(1).get(i).get(j);
			}
			for(int k=0;k<absoluteDistributions.get(1).get(i).size(); k++){
				double newEntry = (Double) absoluteDistributions.get(1).get(i).get(k)/sum;
				absoluteDistributions.get(1).get(i).set(k, newEntry);
			}
			sum = 0.0;		
		}
		return absoluteDistributions;
	}

}

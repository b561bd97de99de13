package cyvirix.com.myapplication.bean;

public class AnswerCardList {
}

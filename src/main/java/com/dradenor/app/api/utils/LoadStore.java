/*
 * Stores app-wide settings and session values as key/value pairs through the inherited read and
 * write helpers, with one getter and setter pair per key. Each pair uses the same literal key
 * string. Callers reach it through getInstances, which creates one instance on first use and
 * returns it afterwards. UserUtils reads and clears the serialized user, uid and password here,
 * and JPushReceiver checks the login flag before it handles a push. Renaming a key in only one
 * method of a pair means later reads no longer see values written earlier.
 */
package com.dradenor.app.api.utils;

import com.dradenor.app.api.utils.BaseStore;

public class LoadStore extends BaseStore {
    /**
     * Lazily created shared instance; because it is public and static, other code can also read or
     * overwrite it directly.
     */
    public static LoadStore loadStore = null;

    public LoadStore() {
        // Every instance passes the same store name, so all keys below share one BaseStore
        // backing.
        super("AppBasicData");
    }

    /**
     * The first call constructs and caches the instance; later calls return that cached object.
     */
    public static LoadStore getInstances() {
        if (loadStore == null) {
            loadStore = new LoadStore();
        }
        return loadStore;
    }

    public String getAccount() {
        return readString("account");
    }

    /**
     * Writes under "account", the key getAccount reads; callers must use the method name setAcount
     * as spelled.
     */
    public void setAcount(String account) {
        writeString("account", account);
    }

    /**
     * JPushReceiver returns at once from onReceive when this reads false, so no push is logged or
     * acted on.
     */
    public boolean isLogin() {
        return readBoolean("isLogin");
    }

    public void setIsLogin(boolean isLogin){
        writeBoolean("isLogin", isLogin);
    }

    /**
     * JSON text of the user record; UserUtils.getUserInfo parses it, and clearUserData resets it
     * to an empty string.
     */
    public String getUserInfoStr(){
        return readString("userInfoStr");
    }

    public void setUserInfoStr(String userInfoStr){
        writeString("userInfoStr", userInfoStr);
    }

    public String getUid(){
        return readString("uid");
    }

    public void setUid(String uid){
        writeString("uid", uid);
    }

    /**
     * The agreement state is kept as an int under "isReadAgreement", not as a boolean, so readers
     * and writers must agree on the int values they use.
     */
    public int getReadAgreement() { return readInt("isReadAgreement"); }

    public void setReadAgreement(int isReadAgreement) { writeInt("isReadAgreement", isReadAgreement); }

    public String getPwd(){
        return readString("pwd");
    }

    /**
     * Cleared to an empty string by UserUtils.clearUserData together with uid and the user string.
     */
    public void setPwd(String pwd){
        writeString("pwd", pwd);
    }

    public String getImAccid() {
        return readString("imAccid");
    }

    public void setImAccid(String imAccid) {
        writeString("imAccid", imAccid);
    }

    public String getImToken() {
        return readString("imToken");
    }

    public void setImToken(String imToken) {
        writeString("imToken", imToken);
    }

    public String getImRoomId() {
        return readString("imRoomId");
    }

    public void setImRoomId(String imRoomId){
        writeString("imRoomId", imRoomId);
    }

    public long getFloatTime() {
        return readLong("floatTime");
    }

    public void setFloatTime(long floatTime){
        writeLong("floatTime", floatTime);
    }

    public String getClassId() {
        return readString("classId");
    }

    public void setClassId(String classId){
        writeString("classId", classId);
    }

    public long getExamStartTime() {
        return readLong("examStartTime");
    }

    public void setExamStartTime(long examStartTime){
        writeLong("examStartTime", examStartTime);
    }

    public long getUnlockTime() {
        return readLong("unlockTime");
    }

    public void setUnlockTime(long unlockTime){
        writeLong("unlockTime", unlockTime);
    }

    /**
     * These boolean getters return whatever readBoolean yields for a key that was never written.
     */
    public boolean getIsLock() {
        return readBoolean("isLock");
    }

    public void setIsLock(boolean isLock){
        writeBoolean("isLock", isLock);
    }

    public boolean getIsUnlockPause() {
        return readBoolean("isUnlockPause");
    }

    public void setIsUnlockPause(boolean isUnlockPause){
        writeBoolean("isUnlockPause", isUnlockPause);
    }

    //上次版本更新的提示
    public int getPromptVer() {
        return readInt("promptVer");
    }

    public void setPromptVer(int promptVer) {
        writeInt("promptVer", promptVer);
    }

    public boolean getFirstStart() {
        return readBoolean("firstStart");
    }

    public void setFirstStart(boolean firstStart) {
        writeBoolean("firstStart", firstStart);
    }

    /**
     * Getter and setter both use the lowercase key "notiver"; the setter parameter is named
     * notiView but writes that same key.
     */
    public int getNotiVer() {
        return readInt("notiver");
    }

    public void setNotiVer(int notiView) {
        writeInt("notiver", notiView);
    }

    public String getHostUrlImg() {
        return readString("hostUrlImg");
    }

    public void setHostUrlImg(String hostUrlImg) {
        writeString("hostUrlImg", hostUrlImg);
    }

    public boolean getNeedPhone() {
        return readBoolean("needPhone");
    }

    public void setNeedPhone(boolean needPhone) {
        writeBoolean("needPhone", needPhone);
    }

    public boolean getNeedEmail() {
        return readBoolean("needEmail");
    }

    public void setNeedEmail(boolean needEmail) {
        writeBoolean("needEmail", needEmail);
    }

    public String getGradeTypeId() {
        return readString("gradeTypeId");
    }

    public void setGradeTypeId(String gradeTypeId) {
        writeString("gradeTypeId", gradeTypeId);
    }
}

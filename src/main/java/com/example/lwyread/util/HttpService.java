package com.example.lwyread.util;

import com.example.lwyread.bean.Active;
import com.example.lwyread.bean.CourseResult;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The server calls made through Retrofit; paths are relative to SysConfig.BaseUrl. */
public interface HttpService {
    @FormUrlEncoded
    @POST("course/list")
    Call<CourseResult> getCourseList(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("course/active")
    Call<Active> doActive(@Field("uid") int uid, @Field("id") int id, @Field("code") String code);

    /** Multipart form: uid, type, phone, days, and text or file. The reply has code and error only. */
    @POST("trans/upload")
    Call<Active> upload(@Body MultipartBody body);
}

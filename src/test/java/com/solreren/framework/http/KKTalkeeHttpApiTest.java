package com.solreren.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.util.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KKTalkeeHttpApiTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    static RegisterGsonBean login(String phone, String password) {
        Capture<RegisterGsonBean> login = new Capture<>(RegisterGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.login(phone, DeviceUtils.encryptUDPD(password)), login);
        return login.await();
    }

    @Test
    public void funcTagLoginByPhoneOrEmailChecksThePassword() {
        RegisterGsonBean byPhone = login("13800000001", "123456");
        assertTrue(byPhone.tagCodeSuccess());
        assertEquals(1001, byPhone.getLoginResult().getUserId());
        assertEquals("Lily", byPhone.getLoginResult().getStudentInfo().getEnNickname());
        assertNotNull(byPhone.getLoginResult().getToken());

        Capture<RegisterGsonBean> byEmail = new Capture<>(RegisterGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.loginEmail("lily@example.com", DeviceUtils.encryptUDPD("123456")), byEmail);
        assertEquals(1001, byEmail.await().getLoginResult().getUserId());

        RegisterGsonBean wrong = login("13800000001", "654321");
        assertFalse(wrong.tagCodeSuccess());
        assertEquals("20010305", wrong.getTagCode());
    }

    @Test
    public void restfulGetAndFormPostCarryTheSignedHeaders() {
        Capture<GetConfigGsonBean> all = new Capture<>(GetConfigGsonBean.class);
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRestfulConfig(null), all);
        assertTrue(all.await().codeSuccess());
        assertEquals(TestBackend.get().data.getAsJsonArray("config").size(), all.bean.getData().getConfigInfoList().size());

        Capture<GetConfigGsonBean> one = new Capture<>(GetConfigGsonBean.class);
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.getRestfulConfig("padStarGuide"), one);
        assertTrue(one.await().codeSuccess());
        assertEquals(1, one.bean.getData().getConfigInfoList().size());
        assertTrue(one.bean.getData().getConfigInfoList().get(0).getConfigValue().startsWith("http://127.0.0.1:"));
    }
}
